/*
 * Reads the charger's maximum available current over Bluetooth. It builds a
 * GET_MAX_AVAILABLE_CURRENT request with a null payload, serialises it, and sends it through the
 * gateway's bluetooth manager. Every send is reported to the BAPI tracker with the request JSON,
 * elapsed time and raw response before any decoding. Transport failures are mapped through the
 * gateway. A successful reply is decoded as BapiResponse<Int>: a device error code becomes a
 * Bluetooth error, a present result becomes the value, and anything else becomes
 * MappingResponseBapiFromJsonFailed.
 */
package charger.current.bluetooth

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import privorio.command.Command
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import charger.status3.Payload as BleCommand
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MaxCurrentBluetoothDataSource internal constructor(private val bluetoothCommunicationGateway: BluetoothCommunicationGateway) {

    internal suspend fun getMaxCurrent(): SdkResult<SdkInternalError, Int> {
        val command = Command.GET_MAX_AVAILABLE_CURRENT.value
        // A lenient decoder, used only for the response, so extra fields in the reply don't fail
        // decoding; requests are encoded with the default Json.
        val json = Json { ignoreUnknownKeys = true }
        val bapiRequest = BapiRequest<String?>(command, null, 0)
        // The start time is taken before the send, so the duration reported to the tracker covers
        // the whole exchange, including a failed one.
        val startTime = bluetoothCommunicationGateway.timeProvider.currentTimeMillis()
        val bleDeviceController = bluetoothCommunicationGateway.bluetoothManager
        val requestJson = Json.encodeToString(bapiRequest)
        val response = bleDeviceController.sendData(BleCommand.BapiPayload(requestJson), 10000L)
        // The response payload is wrapped in a BapiResponse envelope
        val parseAsBapiResponse = true

        // Tracking runs whether the send succeeded or failed, and before decoding, so replies that
        // later fail to decode are still logged with their timing.
        bluetoothCommunicationGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            when (val request: BaseBapiRequest = bapiRequest) {
                is BapiRequest<*> -> Json.encodeToString(bapiRequest)
                is AutoLockBapiRequest -> Json.encodeToString(request)
                is LockBapiRequest -> Json.encodeToString(request)
                is GetIpBapiRequest -> Json.encodeToString(request)
            },
            bluetoothCommunicationGateway.timeProvider.currentTimeMillis() - startTime,
            response
        )

        // Transport failures become SDK errors through mapBluetoothError; a successful send carries
        // the raw response JSON.
        val result = when (response) {
            is SdkResult.Failure -> SdkResult.failure(bluetoothCommunicationGateway.mapBluetoothError(response.error))
            is SdkResult.Success -> SdkResult.success(response.value)
        }

        // Transport errors return here unchanged; only successful sends reach the decoding below.
        return when (result) {
            is SdkResult.Failure -> SdkResult.failure(result.error)
            is SdkResult.Success -> {
                val responseJson = result.value
                // The serialised request goes into any mapping failure and decode report, so a bad
                // reply can be matched to the request that caused it.
                val loggedRequestJson = when (val request: BaseBapiRequest = bapiRequest) {
                    is BapiRequest<*> -> Json.encodeToString(bapiRequest)
                    is AutoLockBapiRequest -> Json.encodeToString(request)
                    is LockBapiRequest -> Json.encodeToString(request)
                    is GetIpBapiRequest -> Json.encodeToString(request)
                }
                try {
                    if (parseAsBapiResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<Int>>(responseJson)
                        // The error field wins: a reply holding both an error and a result fails
                        // via toBluetoothErrorFromCode and never yields the value.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            // For example, a reply whose result is 32 and whose error is absent
                            // returns Success(32).
                            bapiResponse.result.toSuccess()
                        } else {
                            // A reply with neither error nor result is not treated as zero; it
                            // fails with the request and response JSON attached.
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(loggedRequestJson, responseJson)
                                .toFailure()
                        }
                    } else {
                        json.decodeFromString<Int>(responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any decoding exception, such as malformed JSON or a non-integer result, is
                    // reported with its text. It then becomes the same mapping failure, so the
                    // method returns a failure instead of throwing.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(loggedRequestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(loggedRequestJson, responseJson).toFailure()
                }
            }
        }
    }
}
