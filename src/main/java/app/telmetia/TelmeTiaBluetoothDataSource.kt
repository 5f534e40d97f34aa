package app.telmetia

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.mapping.TelmeTiaMapper
import app.result.OperationResult as PrivorioResult
import bapi.response.entity.TelmeTiaEntity2
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.BatteryLimitSettings
import privorio.command.Command

internal class TelmeTiaBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : TelmeTiaDataSource {

    override suspend fun getTelmeTia(
        chargerId: Long,
    ): PrivorioResult<SdkInternalError, BatteryLimitSettings> {
        val command = Command.GET_BATTERY_CONFIG
        val relay = Json {
            ApiJsonConfig.configure(this)
        }
        // The GET command carries no payload, so data is null.
        val request = BapiRequest<String?>(
            bapiName = command.value,
            data =  null,
            0,
        )
        val requestStartTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = charger.status3.Payload.BapiPayload(json = Json.encodeToString(
                request,
            )),
            timeoutMillis = 90_000,
        )
        // Runs for both outcomes. Elapsed time covers the whole sendData call, so a timed-out
        // request reports about 90 000 ms.
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = request.bapiName,
            bapiRequest = Json.encodeToString(request),
            elapsedTimeMillis = bluetoothGateway.privorioDateUtils.currentTimeMillis() - requestStartTime,
            result = result,
        )

        return when (result) {
            is app.result.PrivorioResult.Failure -> {
                app.result.PrivorioResult.Failure(error = bluetoothGateway.mapBluetoothError(result.error))
            }
            is app.result.PrivorioResult.Success -> {
                fun BapiRequest<String?>.toJson(): String {
                    return Json.encodeToString(this)
                }

                fun errorResult() = app.result.PrivorioResult.Failure<SdkInternalError, TelmeTiaEntity2>(
                    error = SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        request = request.toJson(),
                        responseJson = result.value,
                    ),
                )

                // Decoding uses the ApiJsonConfig settings, while the request is encoded with the
                // default Json.
                val decoded: app.result.PrivorioResult<SdkInternalError, TelmeTiaEntity2> = try {
                    with(
                        relay.decodeFromString(
                            BapiResponse.serializer(
                                TelmeTiaEntity2.serializer(),
                            ),
                            string = result.value,
                        )
                    ) {
                        when {
                            // A device error wins over data, so a response that carries both is
                            // treated as a failure.
                            error != null -> {
                                app.result.PrivorioResult.Failure<SdkInternalError, TelmeTiaEntity2>(
                                    error = error.code.toBluetoothErrorFromCode(),
                                )
                            }
                            data != null -> {
                                app.result.PrivorioResult.Success<SdkInternalError, TelmeTiaEntity2>(
                                    value = data,
                                )
                            }
                            else -> {
                                // A response with neither error nor data is reported as the same
                                // mapping failure as malformed JSON.
                                errorResult()
                            }
                        }
                    }
                } catch (error: Exception) {
                    // The raw response is logged before being collapsed into a mapping failure,
                    // because the exception itself is not returned to the caller.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        bapiRequest = request.toJson(),
                        rawResponse = result.value,
                        error = error.toString(),
                    )
                    errorResult()
                }

                when (decoded) {
                    is app.result.PrivorioResult.Failure -> {
                        // Rebuilt so the failure takes the BatteryLimitSettings value type of this
                        // method.
                        app.result.PrivorioResult.Failure(error = decoded.error)
                    }
                    is app.result.PrivorioResult.Success -> {
                        app.result.PrivorioResult.Success(
                            value = TelmeTiaMapper.toSocRange(
                                entity = decoded.value,
                            ),
                        )
                    }
                }
            }
        }
    }

    override suspend fun setTelmeTia(
        chargerId: Long,
        config: BatteryLimitSettings,
    ): PrivorioResult<SdkInternalError, Boolean> {
        val command = Command.SET_BATTERY_CONFIG
        // The public settings are converted to the wire entity before being wrapped in the
        // request.
        val socRange = TelmeTiaMapper.toTelmeTiaData(
            config = config,
        )
        val relay = Json {
            ApiJsonConfig.configure(this)
        }
        val request = BapiRequest<TelmeTiaEntity2?>(
            bapiName = command.value,
            data =  socRange,
            0,
        )
        val requestStartTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = charger.status3.Payload.BapiPayload(json = Json.encodeToString(
                request,
            )),
            timeoutMillis = 90_000,
        )
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = request.bapiName,
            bapiRequest = Json.encodeToString(request),
            elapsedTimeMillis = bluetoothGateway.privorioDateUtils.currentTimeMillis() - requestStartTime,
            result = result,
        )

        val resultDecoded: app.result.PrivorioResult<SdkInternalError, Boolean> = when (result) {
            is app.result.PrivorioResult.Failure -> {
                app.result.PrivorioResult.Failure(error = bluetoothGateway.mapBluetoothError(result.error))
            }
            is app.result.PrivorioResult.Success -> {
                fun BapiRequest<TelmeTiaEntity2?>.toJson(): String {
                    return Json.encodeToString(this)
                }

                fun errorResult() = app.result.PrivorioResult.Failure<SdkInternalError, Int>(
                    error = SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        request = request.toJson(),
                        responseJson = result.value,
                    ),
                )

                val decoded: app.result.PrivorioResult<SdkInternalError, Int> = try {
                    with(
                        relay.decodeFromString(
                            BapiResponse.serializer(
                                Int.serializer(),
                            ),
                            string = result.value,
                        )
                    ) {
                        when {
                            // Device error codes become bluetooth errors, the same way as in
                            // getTelmeTia.
                            error != null -> {
                                app.result.PrivorioResult.Failure<SdkInternalError, Int>(error = error.code.toBluetoothErrorFromCode())
                            }
                            data != null -> {
                                app.result.PrivorioResult.Success<SdkInternalError, Int>(
                                    value = data,
                                )
                            }
                            else -> {
                                // An empty response means the outcome of the write is unknown, so
                                // it is reported as a failure rather than as false.
                                errorResult()
                            }
                        }
                    }
                } catch (error: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        bapiRequest = request.toJson(),
                        rawResponse = result.value,
                        error = error.toString(),
                    )
                    // The decode exception is logged with the raw response, then returned as the
                    // same mapping failure as an empty response.
                    errorResult()
                }

                when (decoded) {
                    is app.result.PrivorioResult.Failure -> {
                        app.result.PrivorioResult.Failure(error = decoded.error)
                    }
                    is app.result.PrivorioResult.Success -> {
                        // Only a response code of 0 counts as accepted. Any other code is still a
                        // Success, but carrying false rather than a Failure.
                        app.result.PrivorioResult.Success(
                            value = decoded.value.toInt() == 0,
                        )
                    }
                }
            }
        }

        when (resultDecoded) {
            is app.result.PrivorioResult.Success -> {
                // Battery work is scheduled only after the charger acknowledged with code 0.
                // Transport, device or decode failures return without scheduling anything.
                ChargerWorkScheduler.instance.dispatchTelmeTia(
                    chargerId = chargerId,
                    request = config,
                )
            }
            is app.result.PrivorioResult.Failure -> {
                // no-op
            }
        }

        return resultDecoded
    }

    companion object
}
