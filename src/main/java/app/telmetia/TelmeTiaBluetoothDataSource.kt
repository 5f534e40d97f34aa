/*
 * Reads and writes the charger's battery limit settings over Bluetooth by sending a named BAPI
 * request as JSON and decoding the JSON reply. Both methods follow the same path. They build a
 * BapiRequest, time the call to bluetoothManager.sendData, and report it to bapiTracker. They then
 * turn transport failures into mapped errors and decode successful replies as a BapiResponse. A
 * decoded reply with an error code fails and one with data succeeds. A reply with neither, or one
 * that fails to parse, becomes MappingResponseBapiFromJsonFailed. Writing also hands the settings
 * to ChargerWorkScheduler when the charger acknowledges with zero.
 */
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
        // Decoding uses this instance, configured by ApiJsonConfig, while the outgoing request is
        // encoded with the default Json instance.
        val relay = Json {
            ApiJsonConfig.configure(this)
        }
        // The read request carries no payload, so only the command name identifies what is asked.
        val request = BapiRequest<String?>(
            bapiName = command.value,
            payload = null,
            0,
        )
        // Elapsed time is measured around sendData, so the reported requestTime includes the whole
        // wait, up to the 90 second timeout.
        val requestStartTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = charger.status3.Payload.BapiPayload(serializedData = Json.encodeToString(
                request,
            )),
            timeout = 90_000,
        )
        // Every send is reported here, whether it failed or succeeded, before the reply is
        // inspected; decoding problems are reported separately below.
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = request.bapiName,
            bapi = Json.encodeToString(request),
            requestTime = bluetoothGateway.privorioDateUtils.currentTimeMillis() - requestStartTime,
            result = result,
        )

        return when (result) {
            is app.result.OperationResult.Failure -> {
                // Transport failures never reach the decoder; the gateway maps the raw Bluetooth
                // error to an SDK error.
                app.result.OperationResult.Failure(error = bluetoothGateway.mapBluetoothError(result.error))
            }
            is app.result.OperationResult.Success -> {
                // Re-encodes the request so error reports carry the exact command that was sent.
                fun BapiRequest<String?>.toJson(): String {
                    return Json.encodeToString(this)
                }

                // Shared by the empty-reply case and the parse-failure case, so both surface the
                // same error with the command and the raw reply.
                fun errorResult() = app.result.OperationResult.Failure(
                    error = SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        command = request.toJson(),
                        response = result.value,
                    ),
                )

                // The reply is parsed as a BapiResponse wrapping a TelmeTiaEntity2, and any
                // exception thrown while decoding is caught rather than propagated.
                val decoded: app.result.OperationResult<SdkInternalError, TelmeTiaEntity2> = try {
                    with(
                        relay.decodeFromString(
                            BapiResponse.serializer(
                                TelmeTiaEntity2.serializer(),
                            ),
                            string = result.value,
                        )
                    ) {
                        when {
                            // The error field is checked first, so a reply carrying both an error
                            // and data is treated as a failure.
                            error != null -> {
                                app.result.OperationResult.Failure(
                                    error = error.code.toBluetoothErrorFromCode(),
                                )
                            }
                            data != null -> {
                                app.result.OperationResult.Success(
                                    value = data,
                                )
                            }
                            else -> {
                                // A reply with neither error nor data is treated the same as
                                // unparseable JSON.
                                errorResult()
                            }
                        }
                    }
                } catch (error: Exception) {
                    // Logs the parse failure with the exception text before returning the mapping
                    // error.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        command = request.toJson(),
                        response = result.value,
                        cause = error.toString(),
                    )
                    errorResult()
                }

                when (decoded) {
                    is app.result.OperationResult.Failure -> {
                        app.result.OperationResult.Failure(error = decoded.error)
                    }
                    is app.result.OperationResult.Success -> {
                        app.result.OperationResult.Success(
                            value = with(TelmeTiaMapper) { decoded.value.toSocRange() },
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
        // The caller's settings are converted into the device entity that becomes the request
        // payload, while the original config is kept for scheduling below.
        val socRange = with(TelmeTiaMapper) { config.toTelmeTiaData() }
        val relay = Json {
            ApiJsonConfig.configure(this)
        }
        val request = BapiRequest<TelmeTiaEntity2?>(
            bapiName = command.value,
            payload = socRange,
            0,
        )
        val requestStartTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = charger.status3.Payload.BapiPayload(serializedData = Json.encodeToString(
                request,
            )),
            timeout = 90_000,
        )
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = request.bapiName,
            bapi = Json.encodeToString(request),
            requestTime = bluetoothGateway.privorioDateUtils.currentTimeMillis() - requestStartTime,
            result = result,
        )

        val resultDecoded: app.result.OperationResult<SdkInternalError, Boolean> = when (result) {
            is app.result.OperationResult.Failure -> {
                app.result.OperationResult.Failure(error = bluetoothGateway.mapBluetoothError(result.error))
            }
            is app.result.OperationResult.Success -> {
                fun BapiRequest<TelmeTiaEntity2?>.toJson(): String {
                    return Json.encodeToString(this)
                }

                fun errorResult() = app.result.OperationResult.Failure(
                    error = SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        command = request.toJson(),
                        response = result.value,
                    ),
                )

                // For writes, the reply's data is a plain integer status code rather than an
                // entity.
                val decoded: app.result.OperationResult<SdkInternalError, Int> = try {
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
                                app.result.OperationResult.Failure(error = error.code.toBluetoothErrorFromCode())
                            }
                            data != null -> {
                                app.result.OperationResult.Success(
                                    value = data,
                                )
                            }
                            else -> {
                                errorResult()
                            }
                        }
                    }
                } catch (error: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        command = request.toJson(),
                        response = result.value,
                        cause = error.toString(),
                    )
                    errorResult()
                }

                when (decoded) {
                    is app.result.OperationResult.Failure -> {
                        app.result.OperationResult.Failure(error = decoded.error)
                    }
                    is app.result.OperationResult.Success -> {
                        // Only a status of zero counts as accepted. Data 0 yields Success(true),
                        // while data 3 yields Success(false), which is still a success result but
                        // not an acceptance.
                        app.result.OperationResult.Success(
                            value = decoded.value == 0,
                        )
                    }
                }
            }
        }

        // Follow-up work is dispatched only for an accepted write; a rejected status or any
        // failure leaves the scheduler untouched.
        when (resultDecoded) {
            is app.result.OperationResult.Success -> if (resultDecoded.value) {
                // The original BatteryLimitSettings, not the mapped entity, is handed over
                // together with the charger id, which is the only use of chargerId in this method.
                ChargerWorkScheduler.instance.dispatchTelmeTia(
                    chargerId = chargerId,
                    request = config,
                )
            }
            is app.result.OperationResult.Failure -> {
                // no-op
            }
        }

        // The caller gets the same result whether or not work was dispatched.
        return resultDecoded
    }

    companion object
}
