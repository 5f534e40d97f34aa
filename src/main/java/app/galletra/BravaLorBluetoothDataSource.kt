/*
 * Sends power-sharing commands to a charger over Bluetooth and turns the replies into results.
 * Each method follows the same path: build a BapiRequest, encode it as JSON and send it through
 * the gateway's bluetoothManager with a 90 second timeout. It then times the round trip and
 * reports it to bapiTracker, and decodes the reply. A transport failure is mapped by the gateway,
 * and undecodable JSON is reported and returned as MappingResponseBapiFromJsonFailed. A reply
 * error code becomes a Bluetooth error; otherwise the reply data is read in a way specific to each
 * command.
 */
package app.galletra

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.mapping.ItemMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.isZero
import bapi.request.SetBravaLorRequest
import bapi.response.GetBravaLorResponse
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.PrivorioBravaLor as BravaLor
import privorio.command.Command

/**
 * All transport, timing, tracking and error translation go through the one gateway passed in, so
 * the three commands share its connection and its tracker.
 */
class BravaLorBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) : BravaLorDataSource {

    /**
     * Writes a power-sharing setting: ItemMapper turns the BravaLor into a SetBravaLorRequest
     * payload, and any reply without an error counts as success and yields true.
     */
    override suspend fun setBravaLor(
        chargerId: Long,
        chargerUid: String?,
        bravaLor: BravaLor
    ): PrivorioResult<SdkInternalError, Boolean> {
        val bapiName = Command.SET_POWER_SHARING.value
        val dataModel = with(ItemMapper) { bravaLor.toSetBravaLorRequest() }
        // This configured Json is used only to decode replies, while requests are always encoded
        // with the default Json instance.
        val prettyJson = Json(builderAction = ApiJsonConfig)
        val request = BapiRequest<SetBravaLorRequest?>(bapiName = bapiName, payload = dataModel, 0)
        // Only the sendData call falls between the two clock readings, so runtimeMs measures the
        // Bluetooth round trip, for example 1450 minus 1000 gives 450.
        val start = bluetoothGateway.privorioDateUtils.now()
        val responseStr =
            bluetoothGateway.bluetoothManager.sendData(
                Payload.BapiPayload(Json.encodeToString<BapiRequest<SetBravaLorRequest?>>(request)),
                timeout = 90_000L
            )
        val runtimeMs = bluetoothGateway.privorioDateUtils.now() - start
        // Every attempt is reported here before the result is inspected, including transport
        // failures, so the tracker sees failed sends as well as successful ones.
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            Json.encodeToString<BapiRequest<SetBravaLorRequest?>>(request),
            runtimeMs,
            responseStr
        )
        // Transport failures are translated by the gateway before being returned
        val responseJson = when (responseStr) {
            is PrivorioResult.Failure -> return bluetoothGateway.mapBluetoothError(responseStr.error).toFailure()
            is PrivorioResult.Success -> responseStr.value
        }

        // The reply's data is decoded as a String, although its content is never read afterwards;
        // only whether data or an error is present matters.
        val response = try {
            prettyJson.decodeFromString<BapiResponse<String>>(responseJson)
        } catch (e: Exception) {
            // Any decoding exception is logged with its text alongside the request and raw reply,
            // then turned into a mapping failure instead of being rethrown.
            bluetoothGateway.bapiTracker.reportDecodeFailure(
                Json.encodeToString<BapiRequest<SetBravaLorRequest?>>(request), responseJson,
                e.toString()
            )
            return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                Json.encodeToString<BapiRequest<SetBravaLorRequest?>>(request), responseJson
            ).toFailure()
        }
        // Error is checked before data, so a reply carrying both an error and data still fails. A
        // reply with neither becomes Unit success, which is why the result type is Any.
        val result: PrivorioResult<SdkInternalError, Any> = when {
            response.error != null -> response.error.code.toBluetoothErrorFromCode()
                .toFailure()

            response.data != null -> response.data.toSuccess()
            else -> Unit.toSuccess()
        }
        // Any success value, whether data or Unit, is collapsed to true.
        return when (result) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> true.toSuccess()
        }
    }

    /**
     * Reads the current power-sharing setting by sending a GET_POWER_SHARING command with no
     * payload and mapping the decoded GetBravaLorResponse to a BravaLor.
     */
    override suspend fun getBravaLor(
        chargerId: Long,
        chargerUid: String?
    ): PrivorioResult<SdkInternalError, BravaLor> {
        val bapiName = Command.GET_POWER_SHARING.value
        val prettyJson = Json(builderAction = ApiJsonConfig)
        val request = BapiRequest<String?>(bapiName = bapiName, payload = null, 0)
        val start = bluetoothGateway.privorioDateUtils.now()
        val responseStr =
            bluetoothGateway.bluetoothManager.sendData(
                Payload.BapiPayload(Json.encodeToString<BapiRequest<String?>>(request)),
                timeout = 90_000L
            )
        val runtimeMs = bluetoothGateway.privorioDateUtils.now() - start
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            Json.encodeToString<BapiRequest<String?>>(request),
            runtimeMs,
            responseStr
        )
        val responseJson = when (responseStr) {
            is PrivorioResult.Failure -> return bluetoothGateway.mapBluetoothError(responseStr.error).toFailure()
            is PrivorioResult.Success -> responseStr.value
        }

        val response = try {
            // Unlike the other two commands, the reply data here must decode into a full
            // GetBravaLorResponse object.
            prettyJson.decodeFromString<BapiResponse<GetBravaLorResponse>>(responseJson)
        } catch (e: Exception) {
            bluetoothGateway.bapiTracker.reportDecodeFailure(
                Json.encodeToString<BapiRequest<String?>>(request), responseJson, e.toString()
            )
            return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                Json.encodeToString<BapiRequest<String?>>(request), responseJson
            ).toFailure()
        }
        val result: PrivorioResult<SdkInternalError, GetBravaLorResponse> = when {
            response.error != null -> response.error.code.toBluetoothErrorFromCode()
                .toFailure()

            // Without data there is nothing to map to BravaLor, so an empty reply becomes a
            // mapping failure carrying the request and raw reply.
            response.data != null -> response.data.toSuccess()
            else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                Json.encodeToString<BapiRequest<String?>>(request), responseJson
            ).toFailure()
        }
        // ItemMapper converts the response only on success, so mapping never runs on an error or
        // empty reply.
        return when (result) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> with(ItemMapper) { result.value.toBravaLor() }.toSuccess()
        }
    }

    /**
     * Removes the power-sharing setting with a CLEAR_POWER_SHARING command that has no payload.
     * The reply must carry an integer status for the call to succeed.
     */
    override suspend fun clearBravaLor(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        val bapiName = Command.CLEAR_POWER_SHARING.value
        val prettyJson = Json(builderAction = ApiJsonConfig)
        val request = BapiRequest<String?>(bapiName = bapiName, payload = null, 0)
        val start = bluetoothGateway.privorioDateUtils.now()
        val responseStr =
            bluetoothGateway.bluetoothManager.sendData(
                Payload.BapiPayload(Json.encodeToString<BapiRequest<String?>>(request)),
                timeout = 90_000L
            )
        val runtimeMs = bluetoothGateway.privorioDateUtils.now() - start
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            Json.encodeToString<BapiRequest<String?>>(request),
            runtimeMs,
            responseStr
        )
        val responseJson = when (responseStr) {
            is PrivorioResult.Failure -> return bluetoothGateway.mapBluetoothError(responseStr.error).toFailure()
            is PrivorioResult.Success -> responseStr.value
        }

        val response = try {
            // The reply data is decoded as an Int status code, which is checked further down.
            prettyJson.decodeFromString<BapiResponse<Int>>(responseJson)
        } catch (e: Exception) {
            bluetoothGateway.bapiTracker.reportDecodeFailure(
                Json.encodeToString<BapiRequest<String?>>(request), responseJson, e.toString()
            )
            return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                Json.encodeToString<BapiRequest<String?>>(request), responseJson
            ).toFailure()
        }
        val result: PrivorioResult<SdkInternalError, Int> = when {
            response.error != null -> response.error.code.toBluetoothErrorFromCode()
                .toFailure()

            // A missing status is treated like undecodable JSON, so an error-free but empty reply
            // still fails.
            response.data != null -> response.data.toSuccess()
            else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                Json.encodeToString<BapiRequest<String?>>(request), responseJson
            ).toFailure()
        }
        // Only a status of zero means success. A status of 3 would return InvalidBapiResponse,
        // while an error field in the reply has already been mapped through its code above.
        return when (result) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success ->
                if (result.value.isZero()) Unit.toSuccess()
                else SdkInternalDomainError.InvalidBapiResponse.toFailure()
        }
    }

}
