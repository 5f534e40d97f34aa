/*
 * Reboots a charger over the Bluetooth gateway by sending the reboot command as a JSON request and
 * decoding the charger's JSON reply. The send result is reported to the gateway's bapiTracker with
 * the serialized request and elapsed time, whether or not sending succeeded. A reply is decoded as
 * a BapiResponse holding an integer result, and that integer is turned into a Boolean, with 0
 * meaning accepted.
 */
package feature.reboot

import charger.status3.Payload
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BaseBapiRequest as BapiMessage
import app.bluetooth.model.AutoLockBapiRequest as BapiPlainRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.LockBapiRequest as BapiSecureRequest
import app.bluetooth.model.GetIpBapiRequest as BapiSessionRequest
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import privorio.command.Command
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * This is the Bluetooth implementation of RebootDataSource; the chargerId parameter does not
 * appear in the request that is sent.
 */
internal class RebootBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : RebootDataSource {
    override suspend fun reboot(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        val gateway = bluetoothGateway
        val command = Command.REBOOT.value
        // Decoding the reply tolerates extra fields, while the request itself is encoded with the
        // default Json instance.
        val json = Json { ignoreUnknownKeys = true }
        val request = BapiRequest<String?>(command, null, 0)
        // The reply comes wrapped in a BapiResponse envelope
        val hasResponseEnvelope = true
        // Taken before sending so the tracker receives how long the send took.
        val startTime = gateway.privorioDateUtils.now()
        val sendResult = gateway.bluetoothManager.sendData(
            Payload.BapiPayload(Json.encodeToString(request)),
            90000L,
        )
        // Reported before the reply is parsed, so failed sends are tracked as well as successful
        // ones.
        gateway.bapiTracker.reportResult(
            request.bapiName,
            when (val message: BapiMessage = request) {
                is BapiRequest<*> -> Json.encodeToString(request)
                is BapiPlainRequest -> Json.encodeToString(message)
                is BapiSecureRequest -> Json.encodeToString(message)
                is BapiSessionRequest -> Json.encodeToString(message)
            },
            gateway.privorioDateUtils.now() - startTime,
            sendResult,
        )
        // Send failures are converted with the gateway's mapBluetoothError; a successful send
        // yields the raw reply text.
        val rawResult: PrivorioResult<SdkInternalError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(gateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }
        val parsedResult: PrivorioResult<SdkInternalError, Int> = when (rawResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(rawResult.error)
            is PrivorioResult.Success -> {
                val response = rawResult.value
                // The serialized request is kept for error reports about a reply that cannot be
                // mapped.
                val requestJson = when (val message: BapiMessage = request) {
                    is BapiRequest<*> -> Json.encodeToString(request)
                    is BapiPlainRequest -> Json.encodeToString(message)
                    is BapiSecureRequest -> Json.encodeToString(message)
                    is BapiSessionRequest -> Json.encodeToString(message)
                }
                try {
                    if (hasResponseEnvelope) {
                        val bapiResponse = json.decodeFromString<BapiResponse<Int>>(response)
                        // An error object takes precedence: its code becomes a Bluetooth error
                        // even if a result is also present.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            // For example, a reply with result 3 becomes Success(3) here and ends
                            // as Success(false), not as a failure.
                            bapiResponse.result.toSuccess()
                        } else {
                            // A reply with neither an error nor a result is treated as a mapping
                            // failure.
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response).toFailure()
                        }
                    } else {
                        json.decodeFromString<Int>(response).toSuccess()
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a reply of the wrong shape is reported to the tracker with
                    // the exception text before becoming the same mapping failure.
                    gateway.bapiTracker.reportDecodeFailure(requestJson, response, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response).toFailure()
                }
            }
        }
        // A result code of 0 means the charger accepted the reboot
        return when (parsedResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(parsedResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(parsedResult.value == 0)
        }
    }

    private companion object
}
