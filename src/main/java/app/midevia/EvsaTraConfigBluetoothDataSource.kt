/*
 * Sends EvsaTra configuration commands to a charger as JSON BAPI requests over the Bluetooth
 * gateway and turns each answer into a result. Both methods take the same path: build the request,
 * time and send it, report the outcome to bapiTracker, map transport errors through the gateway,
 * decode the answer envelope, then convert. The setter reduces the returned integer status to a
 * boolean with isSuccessCode and only then passes chargerId and the setting to
 * ChargerWorkScheduler. The getter maps the decoded wire config back to an EvsaTraSetting through
 * EvsaTraMapper.
 */
package app.midevia

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.status.isSuccessCode
import charger.worker.ChargerWorkScheduler
import app.mapping.EvsaTraMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import bapi.response.entity.EvsaTraConfig
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import charger.status3.Payload as BleCommand
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.EvsaTraSetting
import privorio.command.Command

class EvsaTraConfigBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : EvsaTraConfigDataSource {

    /**
     * Success(true) means the charger answered with a code isSuccessCode accepts, and
     * Success(false) means it answered with some other code; transport errors, error envelopes and
     * undecodable answers all come back as Failure.
     */
    override suspend fun setEvsaTraConfig(
        chargerId: Long,
        config: EvsaTraSetting,
    ): PrivorioResult<SdkInternalError, Boolean> {
        // Unknown keys in the charger's answer are skipped rather than making the decode throw;
        // the request itself is encoded with the default Json.
        val json = Json { ignoreUnknownKeys = true }
        // The domain setting is converted to the wire EvsaTraConfig through EvsaTraMapper and sent
        // under the SET_BELNOVIA command value.
        val request = BapiRequest<EvsaTraConfig?>(Command.SET_BELNOVIA.value, with(EvsaTraMapper) { config.toConfig() }, 0)
        // The answer comes wrapped in a BAPI response carrying either a result or an error
        val wrappedResponse = true
        // The elapsed time covers only sendData and is reported whether the send succeeded or
        // failed.
        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        val requestJson = Json.encodeToString(request)
        val sendResult = bluetoothGateway.bluetoothManager.sendData(BleCommand.BapiPayload(requestJson), 90_000L)
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            requestJson,
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            sendResult,
        )
        // Transport errors are translated by the gateway into SdkInternalBluetoothError, while a
        // successful answer string passes through unchanged.
        val rawResponse: PrivorioResult<SdkInternalBluetoothError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }
        val parsed: PrivorioResult<SdkInternalError, Int> = when (rawResponse) {
            is PrivorioResult.Failure -> PrivorioResult.failure(rawResponse.error)
            is PrivorioResult.Success -> {
                val response = rawResponse.value
                try {
                    if (wrappedResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<Int>>(response)
                        // The error field is checked first, so an answer carrying both an error
                        // and a result still becomes a failure built from the error code.
                        if (bapiResponse.error != null) {
                            toFailure(bapiResponse.error.code.toBluetoothErrorFromCode())
                        } else if (bapiResponse.result != null) {
                            toSuccess(bapiResponse.result)
                        } else {
                            // An envelope with neither error nor result is treated like an
                            // undecodable answer, and it keeps the request and response for
                            // diagnosis.
                            toFailure(SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response))
                        }
                    } else {
                        toSuccess(json.decodeFromString<Int>(response))
                    }
                } catch (e: Exception) {
                    // Any decode exception is reported with the raw answer and then turned into
                    // the same mapping failure, so callers never receive the exception.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, response, e.toString())
                    toFailure(SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response))
                }
            }
        }
        val result: PrivorioResult<SdkInternalError, Boolean> = when (parsed) {
            is PrivorioResult.Failure -> PrivorioResult.failure(parsed.error)
            is PrivorioResult.Success -> PrivorioResult.success(isSuccessCode(parsed.value))
        }
        // Only an answer with a success status code stores the sent configuration
        if (result is PrivorioResult.Success && result.value) {
            // This runs only after a confirmed success, so a rejected or failed write never
            // reaches the scheduler.
            ChargerWorkScheduler.dispatchEvsaTraConfig(chargerId, config)
        }
        return result
    }

    /**
     * This is the same exchange as setEvsaTraConfig, but it uses GET_BELNOVIA with a null body,
     * and the decoded config is returned as the result.
     */
    override suspend fun getEvsaTraConfig(chargerId: Long): PrivorioResult<SdkInternalError, EvsaTraSetting> {
        val json = Json { ignoreUnknownKeys = true }
        val request = BapiRequest<Nothing?>(Command.GET_BELNOVIA.value, null, 0)
        // The answer comes wrapped in a BAPI response carrying either a result or an error
        val wrappedResponse = true
        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        val requestJson = Json.encodeToString(request)
        val sendResult = bluetoothGateway.bluetoothManager.sendData(BleCommand.BapiPayload(requestJson), 90_000L)
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            requestJson,
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            sendResult,
        )
        val rawResponse: PrivorioResult<SdkInternalBluetoothError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }
        val parsed: PrivorioResult<SdkInternalError, EvsaTraConfig> = when (rawResponse) {
            is PrivorioResult.Failure -> PrivorioResult.failure(rawResponse.error)
            is PrivorioResult.Success -> {
                val response = rawResponse.value
                try {
                    if (wrappedResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<EvsaTraConfig>>(response)
                        if (bapiResponse.error != null) {
                            toFailure(bapiResponse.error.code.toBluetoothErrorFromCode())
                        } else if (bapiResponse.result != null) {
                            toSuccess(bapiResponse.result)
                        } else {
                            toFailure(SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response))
                        }
                    } else {
                        toSuccess(json.decodeFromString<EvsaTraConfig>(response))
                    }
                } catch (e: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, response, e.toString())
                    toFailure(SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response))
                }
            }
        }
        return when (parsed) {
            is PrivorioResult.Failure -> PrivorioResult.failure(parsed.error)
            is PrivorioResult.Success -> PrivorioResult.success(with(EvsaTraMapper) { parsed.value.toDomain() })
        }
    }
}
