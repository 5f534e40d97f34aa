/*
 * Starts and stops charging over Bluetooth by sending a single BAPI command through
 * bluetoothGateway. Both public calls funnel into sendRequest. It builds the request, sends it and
 * times the round trip, then reports the raw result to bapiTracker. After that it maps transport
 * errors and decodes the JSON reply. Each outcome comes back as a PrivorioResult with
 * SdkInternalError failures: a transport error, an error code carried in the reply, a decode
 * failure, or Unit on success.
 */
package app.charging4

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.action.ChargerAction
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import privorio.command.Command
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ChargingBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) :
    ChargingDataSource {

    /**
     * Runs inside bluetoothGateway's scope, which supplies bluetoothManager, privorioDateUtils and
     * bapiTracker. Both actions share START_STOP_CHARGING and differ only in actionId.
     */
    private suspend fun sendRequest(chargingAction: ChargerAction): PrivorioResult<SdkInternalError, Unit> = bluetoothGateway.run {
        // Sends the command value, the action id and a trailing 0, encoded with the nullable-Int
        // payload serializer.
        val request = BapiRequest<Int?>(
            Command.START_STOP_CHARGING.value,
            chargingAction.actionId,
            0
        )
        // The request is viewed as BaseBapiRequest for the tracker and the error report. Because
        // it was built as a BapiRequest, the first branch of each type switch below is the one
        // taken.
        val baseRequest: BaseBapiRequest = request
        // the response is decoded as a wrapped BAPI response
        val decodeAsBapiResponse = true
        // Replies are decoded with the ApiJsonConfig settings, while the request itself is encoded
        // with the default Json instance.
        val requestBuilder = Json { ApiJsonConfig.configure(this) }
        val callInitializationTime = privorioDateUtils.currentTimeMillis()
        val stringBapiResponse = bluetoothManager.sendData(
            Payload.BapiPayload(
                Json.encodeToString(
                    serializer = BapiRequest.serializer(Int.serializer().nullable),
                    value = request
                )
            ),
            90000L
        )
        // Elapsed time covers only the sendData call. For example, a start at 1000 and an end at
        // 1450 give 450.
        val requestResponseTime = privorioDateUtils.currentTimeMillis() - callInitializationTime
        // Runs before any mapping, so the tracker sees failed transfers as well as successful
        // ones, along with the unmodified response.
        bapiTracker.reportResult(
            baseRequest.bapiName,
            when (baseRequest) {
                is BapiRequest<*> -> Json.encodeToString(BapiRequest.serializer(Int.serializer().nullable), request)
                is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), baseRequest)
                is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), baseRequest)
                is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), baseRequest)
            },
            requestResponseTime,
            stringBapiResponse
        )
        // Transport failures are translated through mapBluetoothError, and successful string
        // payloads pass through unchanged.
        val mappedResponse = when (stringBapiResponse) {
            is PrivorioResult.Failure -> PrivorioResult.failure(mapBluetoothError(stringBapiResponse.error))
            is PrivorioResult.Success -> PrivorioResult.success(stringBapiResponse.value)
        }
        when (mappedResponse) {
            is PrivorioResult.Failure -> PrivorioResult.failure(mappedResponse.error)
            is PrivorioResult.Success -> {
                val apiResponseString = mappedResponse.value
                // Serialized again here so a decode failure can report the exact command that was
                // sent.
                val requestSerialized = when (baseRequest) {
                    is BapiRequest<*> -> Json.encodeToString(BapiRequest.serializer(Int.serializer().nullable), request)
                    is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), baseRequest)
                    is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), baseRequest)
                    is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), baseRequest)
                }
                try {
                    if (decodeAsBapiResponse) {
                        val response = requestBuilder.decodeFromString(
                            BapiResponse.serializer(Unit.serializer()),
                            apiResponseString
                        )
                        // A reply carrying an error wins even if it also carries data. Its code
                        // becomes a Bluetooth error. When both fields are null, the reply still
                        // counts as success.
                        when {
                            response.error != null -> {
                                response.error.code.toBluetoothErrorFromCode().toFailure()
                            }

                            response.data != null -> {
                                response.data.toSuccess()
                            }

                            else -> {
                                Unit.toSuccess()
                            }
                        }
                    } else {
                        requestBuilder.decodeFromString(Unit.serializer(), apiResponseString).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while decoding is caught here. It is reported with its
                    // string form and turned into MappingResponseBapiFromJsonFailed holding the
                    // command and the raw reply.
                    bapiTracker.reportDecodeFailure(
                        command = requestSerialized,
                        response = apiResponseString,
                        cause = e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        command = requestSerialized,
                        response = apiResponseString
                    ).toFailure()
                }
            }
        }
    }

    override suspend fun stopCharging(chargerId: Long) = sendRequest(ChargerAction.STOP)
    override suspend fun startCharging(chargerId: Long) = sendRequest(ChargerAction.START_CHARGING)
}
