/*
 * Sends OCPP configuration reads and writes to the charger as JSON BAPI requests over the
 * gateway's Bluetooth manager, and turns the replies into PrivorioResult values. Each call follows
 * the same order: build the request, time `sendData`, report the outcome to the BAPI tracker, map
 * transport errors, then decode the `BapiResponse` envelope. Both methods rely on the gateway's
 * time provider, tracker and error mapper. Public `PrivorioOcppConfig` values pass through
 * `OcppConfigMapper` on the way in and out.
 */
package ocpp.config2

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import app.mapping.OcppConfigMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import charger.status3.Payload as BleMessage
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.PrivorioOcppConfig as OcppConfig
import privorio.command.Command

/**
 * Reads and writes the OCPP configuration over BLE. Every outcome comes back as a PrivorioResult,
 * and decoding exceptions never escape.
 */
class OcppConfigBluetoothDataSource(private val bluetoothGateway: BluetoothCommunicationGateway) : OcppConfigRemote {

    override suspend fun setOcppConfig(
        chargerId: Long,
        ocppConfig: OcppConfig
    ): PrivorioResult<SdkInternalError, Unit> =
        setOcppConfigFinalCall(
            OcppConfigMapper.toDomain(
                ocpp.OcppConfig(ocppConfig.enabled, ocppConfig.centralSystemUrl, ocppConfig.chargerPointId, ocppConfig.password)
            )
        )

    /**
     * The cast on the star-projected `BapiRequest<*>` restores the concrete type argument so that
     * `encodeToString` can find a serializer, which is why the unchecked-cast warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun setOcppConfigFinalCall(body: bapi.response.entity.OcppConfigEntity): PrivorioResult<SdkInternalError, Unit> {
        val command = Command.SET_OCPP.value
        // Replies are decoded with this instance, which ignores unknown keys so that extra fields
        // from the charger don't fail decoding, while requests are encoded with the default
        // `Json`.
        val json = Json { ignoreUnknownKeys = true }
        val bapiRequest = BapiRequest<bapi.response.entity.OcppConfigEntity?>(command, body, 0)
        val request: BaseBapiRequest = bapiRequest
        // The charger answers with a BapiResponse envelope around the payload
        val hasResponseWrapper = true
        // The elapsed time passed to the tracker covers only the `sendData` call.
        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        val result = bluetoothGateway.bluetoothManager.sendData(
            BleMessage.BapiPayload(Json.encodeToString(bapiRequest)),
            90_000L,
        )
        // The tracker hears of every attempt, successful or not, before the result is inspected,
        // and gets the request name, the serialized request, the elapsed milliseconds and the raw
        // result.
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            when (request) {
                is BapiRequest<*> -> Json.encodeToString(request as BapiRequest<bapi.response.entity.OcppConfigEntity?>)
                is AutoLockBapiRequest -> Json.encodeToString(request)
                is GetIpBapiRequest -> Json.encodeToString(request)
                is LockBapiRequest -> Json.encodeToString(request)
            },
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            result,
        )
        // A transport failure goes through the gateway's `mapBluetoothError`, while a success
        // carries the charger's raw JSON string unchanged.
        val responseResult: PrivorioResult<SdkInternalBluetoothError, String> = when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        return when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.error)
            is PrivorioResult.Success -> {
                val responseJson = responseResult.value
                // The request is serialized again here so that a decode failure can be reported
                // alongside the exact request and response text.
                val requestJson = when (request) {
                    is BapiRequest<*> -> Json.encodeToString(request as BapiRequest<bapi.response.entity.OcppConfigEntity?>)
                    is AutoLockBapiRequest -> Json.encodeToString(request)
                    is GetIpBapiRequest -> Json.encodeToString(request)
                    is LockBapiRequest -> Json.encodeToString(request)
                }
                try {
                    if (hasResponseWrapper) {
                        val response = json.decodeFromString<BapiResponse<Unit>>(responseJson)
                        // An error in the envelope takes precedence over any result and becomes a
                        // failure built from its code.
                        if (response.error != null) {
                            response.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (response.result != null) {
                            response.result.toSuccess()
                        } else {
                            // An envelope with neither error nor result counts as a successful
                            // write, whereas `getOcppConfig` treats the same case as a mapping
                            // failure.
                            Unit.toSuccess()
                        }
                    } else {
                        json.decodeFromString<Unit>(responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any decoding exception is reported to the tracker with both JSON strings and
                    // the exception text, then returned as `MappingResponseBapiFromJsonFailed`.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getOcppConfig(chargerId: Long): PrivorioResult<SdkInternalError, OcppConfig> {
        val command = Command.GET_OCPP.value
        val json = Json { ignoreUnknownKeys = true }
        // The read request carries a null body, so its type argument is `Unit?`.
        val bapiRequest = BapiRequest<Unit?>(command, null, 0)
        val request: BaseBapiRequest = bapiRequest
        // The charger answers with a BapiResponse envelope around the payload
        val hasResponseWrapper = true
        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        val result = bluetoothGateway.bluetoothManager.sendData(
            BleMessage.BapiPayload(Json.encodeToString(bapiRequest)),
            90_000L,
        )
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            when (request) {
                is BapiRequest<*> -> Json.encodeToString(request as BapiRequest<Unit?>)
                is AutoLockBapiRequest -> Json.encodeToString(request)
                is GetIpBapiRequest -> Json.encodeToString(request)
                is LockBapiRequest -> Json.encodeToString(request)
            },
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            result,
        )
        val responseResult: PrivorioResult<SdkInternalBluetoothError, String> = when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        // Decoding follows the same steps as the setter, but the result type is the wire entity,
        // which is converted further below.
        val entityResult: PrivorioResult<SdkInternalError, bapi.response.entity.OcppConfigEntity> = when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.error)
            is PrivorioResult.Success -> {
                val responseJson = responseResult.value
                val requestJson = when (request) {
                    is BapiRequest<*> -> Json.encodeToString(request as BapiRequest<Unit?>)
                    is AutoLockBapiRequest -> Json.encodeToString(request)
                    is GetIpBapiRequest -> Json.encodeToString(request)
                    is LockBapiRequest -> Json.encodeToString(request)
                }
                try {
                    if (hasResponseWrapper) {
                        val response = json.decodeFromString<BapiResponse<bapi.response.entity.OcppConfigEntity>>(responseJson)
                        if (response.error != null) {
                            response.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (response.result != null) {
                            response.result.toSuccess()
                        } else {
                            // A read must return a payload, so an empty envelope is treated as
                            // undecodable and the failure carries both JSON strings.
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        json.decodeFromString<bapi.response.entity.OcppConfigEntity>(responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
        // A successful entity goes back through `OcppConfigMapper.toEntity`, whose `isEnabled`
        // field fills `enabled` in the public config, and failures are passed through unchanged.
        return when (entityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(entityResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                OcppConfigMapper.toEntity(entityResult.value).let { OcppConfig(it.isEnabled, it.centralSystemUrl, it.chargerPointId, it.password) }
            )
        }
    }
}
