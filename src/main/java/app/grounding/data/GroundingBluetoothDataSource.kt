/*
 * Sets and reads a charger's grounding state over Bluetooth by sending JSON-encoded BapiRequest
 * commands through the gateway's bluetoothManager and decoding BapiResponse replies. Both methods
 * follow one sequence: encode the request, send it, report the send result and elapsed time to
 * bapiTracker, then check for a transport failure, a decode failure and a response error code, in
 * that order. Only a reply that decodes and carries no error reaches success.
 */
package app.grounding.data

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import privorio.command.Command as Bapis
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Implements SolveLiaSource; all device traffic and tracking go through the single
 * bluetoothGateway passed in.
 */
class GroundingBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : SolveLiaSource {

    /**
     * Sends value unchanged as the request body; chargerId is not used in building the request.
     */
    override suspend fun setGroundingStatus(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit> {
        val request = BapiRequest<Int?>(Bapis.SET_GROUNDING_STATUS.value, value, 0)

        // Requests are encoded with the default Json; responses are decoded with the configured one
        val startTime = bluetoothGateway.privorioDateUtils.now()
        // sendData yields either the raw reply text or a transport failure, waiting up to
        // defaultTimeoutMs.
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(Json.encodeToString(
                BapiRequest.serializer(Int.serializer().nullable),
                request
            )),
            timeout = defaultTimeoutMs
        )
        // Reporting comes before the result is inspected, so failed sends are tracked too;
        // requestTime is the gap between two now() readings, e.g. 1,500 and 4,200 give 2,700.
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = request.bapiName,
            bapi = Json.encodeToString(BapiRequest.serializer(Int.serializer().nullable), request),
            requestTime = bluetoothGateway.privorioDateUtils.now() - startTime,
            result = result
        )

        // A transport failure returns at once, mapped by the gateway, so no decode is attempted on
        // it.
        val responseString = when (result) {
            is PrivorioResult.Failure -> return bluetoothGateway.mapBluetoothError(result.error).toFailure()
            is PrivorioResult.Success -> result.value
        }
        val requestJson = Json.encodeToString(BapiRequest.serializer(Int.serializer().nullable), request)
        // The reply's data type is Unit, so only its error field matters here.
        val response = try {
            json.decodeFromString(
                BapiResponse.serializer(Unit.serializer()),
                responseString
            )
        } catch (e: Exception) {
            // Malformed JSON is tracked with both texts and returned as
            // MappingResponseBapiFromJsonFailed carrying the request JSON and the raw reply.
            bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseString, e.toString())
            return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                command = requestJson,
                response = responseString
            ).toFailure()
        }
        val error = response.error
        // A non-null error in a well-formed reply decides the outcome; its code is translated by
        // toBluetoothErrorFromCode.
        if (error != null) {
            return error.code.toBluetoothErrorFromCode().toFailure()
        }
        return Unit.toSuccess()
    }

    /**
     * Reads the grounding state with a request whose body is null; chargerId is again not part of
     * the request.
     */
    override suspend fun isGroundingEnabled(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        val request = BapiRequest<Unit?>(Bapis.GET_GROUNDING_STATUS.value, null, 0)

        val startTime = bluetoothGateway.privorioDateUtils.now()
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(Json.encodeToString(
                BapiRequest.serializer(Unit.serializer().nullable),
                request
            )),
            timeout = defaultTimeoutMs
        )
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = request.bapiName,
            bapi = Json.encodeToString(BapiRequest.serializer(Unit.serializer().nullable), request),
            requestTime = bluetoothGateway.privorioDateUtils.now() - startTime,
            result = result
        )

        val responseString = when (result) {
            is PrivorioResult.Failure -> return bluetoothGateway.mapBluetoothError(result.error).toFailure()
            is PrivorioResult.Success -> result.value
        }
        val requestJson = Json.encodeToString(BapiRequest.serializer(Unit.serializer().nullable), request)
        val response = try {
            // Here the response data is decoded as Int, unlike the Unit data of
            // setGroundingStatus.
            json.decodeFromString(
                BapiResponse.serializer(Int.serializer()),
                responseString
            )
        } catch (e: Exception) {
            bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseString, e.toString())
            return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                command = requestJson,
                response = responseString
            ).toFailure()
        }
        val error = response.error
        if (error != null) {
            return error.code.toBluetoothErrorFromCode().toFailure()
        }
        // A reply with neither error nor data is reported as the same mapping failure as
        // undecodable JSON.
        val data = response.data
            ?: return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                command = requestJson,
                response = responseString
            ).toFailure()
        // Only the value 1 means enabled: 1 gives true, while 0, 2 or any other integer gives
        // false.
        return (data == 1).toSuccess()
    }

    private companion object {
        /**
         * 90 * 1000L = 90,000 ms; the L suffix keeps the product a Long.
         */
        const val defaultTimeoutMs = 90 * 1000L
        /**
         * Built once in the companion and reused by every decode in both methods.
         */
        val json = Json {
            ApiJsonConfig.configure(this)
        }
    }
}
