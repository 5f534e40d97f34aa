/*
 * Reads and writes a charger's configuration over Bluetooth using the MID configuration BAPI
 * commands. Both public methods choose a command and serializers and hand them to sendBapi.
 * sendBapi encodes the JSON request, sends it through the gateway's Bluetooth manager, reports
 * timing and outcome to the gateway's tracker, and decodes the reply into a result. Failures pass
 * through unchanged, and successes are converted with PelreFenMapper.
 */
package feature.mid

import charger.status3.Payload
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import app.mapping.PelreFenMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import bapi.request.SetPelreFenRequest
import bapi.response.GetPelreFenResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import privorio.PrivorioPelreFen
import privorio.command.Command

class PelreFenBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) : PelreFenRemoteDataSource {
    /**
     * Sends the mapped request entity. A zero reply becomes Unit, and any other integer, for
     * example 1, becomes OperationNotExecuted.
     */
    override suspend fun setPelreFen(
        chargerId: Long,
        chargerUid: String,
        pelreFen: PrivorioPelreFen
    ): PrivorioResult<SdkInternalError, Unit> {
        val result = sendBapi(
            command = Command.SET_MID_CONFIGURATION.value,
            payload = PelreFenMapper.toEntity(pelreFen),
            payloadSerializer = SetPelreFenRequest.serializer().nullable,
            resultSerializer = Int.serializer()
        )
        // The charger answers with 0 when the configuration was applied
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> if (result.value == 0) {
                Unit.toSuccess()
            } else {
                SdkInternalDomainError.OperationNotExecuted.toFailure()
            }
        }
    }

    override suspend fun getPelreFen(
        chargerId: Long,
        chargerUid: String
    ): PrivorioResult<SdkInternalError, PrivorioPelreFen> {
        val result = sendBapi(
            command = Command.GET_MID_CONFIGURATION.value,
            payload = null,
            payloadSerializer = String.serializer().nullable,
            resultSerializer = GetPelreFenResponse.serializer()
        )
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PelreFenMapper.toDomain(result.value).toSuccess()
        }
    }

    // Sends a BAPI command over Bluetooth, logs the exchange and parses the charger's answer
    private suspend fun <T, R> sendBapi(
        command: String,
        payload: T,
        payloadSerializer: KSerializer<T>,
        resultSerializer: KSerializer<R>,
        unwrapResponse: Boolean = true
    ): PrivorioResult<SdkInternalError, R> {
        val gateway = bluetoothGateway
        // Decoding uses this lenient instance, so extra fields in the charger's reply do not fail
        // parsing. Encoding below uses the default Json.
        val json = Json { ignoreUnknownKeys = true }
        val request = BapiRequest(command, payload, 0)
        // The start time is taken just before sending, so the elapsed time given to the tracker
        // covers only the Bluetooth exchange.
        val startTime = gateway.privorioDateUtils.currentTimeMillis()
        val bleClient = gateway.bluetoothManager
        val sendResult = bleClient.sendData(
            Payload.BapiPayload(Json.encodeToString(BapiRequest.serializer(payloadSerializer), request)),
            90000L
        )
        // The tracker is told about every send, success or failure, before the result is
        // inspected.
        gateway.bapiTracker.reportResult(
            request.bapiName,
            encodeRequest(request, payloadSerializer),
            gateway.privorioDateUtils.currentTimeMillis() - startTime,
            sendResult
        )
        // Converts the gateway's error into an SdkInternalBluetoothError, while a success keeps
        // the raw response string.
        val bluetoothResult: PrivorioResult<SdkInternalBluetoothError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(gateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }
        return when (bluetoothResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothResult.error)
            is PrivorioResult.Success -> {
                val responseJson = bluetoothResult.value
                val requestJson = encodeRequest(request, payloadSerializer)
                try {
                    if (unwrapResponse) {
                        // The reply is a BapiResponse envelope, and a non-null error wins over any
                        // result. For example, {"error":{...},"result":0} yields the mapped error
                        // code, and an envelope with neither field counts as a mapping failure.
                        val response = json.decodeFromString(BapiResponse.serializer(resultSerializer), responseJson)
                        if (response.error != null) {
                            response.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (response.result != null) {
                            response.result.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        // The whole reply is decoded directly as R here. Both callers keep the
                        // default and unwrap instead.
                        json.decodeFromString(resultSerializer, responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any decoding exception is reported with both JSON strings and returned as a
                    // mapping failure, so parse errors reach callers as a result rather than a
                    // throw.
                    gateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
    }

    /**
     * Serializes a request for the tracker with the serializer of its concrete subtype. The
     * unchecked cast relies on payloadSerializer matching the payload, and sendBapi always passes
     * the BapiRequest it built together with that request's own serializer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> encodeRequest(request: BaseBapiRequest, payloadSerializer: KSerializer<T>): String =
        when (request) {
            is BapiRequest<*> -> Json.encodeToString(BapiRequest.serializer(payloadSerializer), request as BapiRequest<T>)
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
        }

    companion object
}
