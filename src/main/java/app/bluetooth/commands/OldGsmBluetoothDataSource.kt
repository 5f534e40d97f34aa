/*
 * Fetches the device's mobile connectivity state over Bluetooth with a GET_MOBILE_CONNECTIVITY
 * BAPI request and turns the reply into either a connection response or an activation flag. Each
 * fetch encodes the request, sends it through the gateway's bluetoothManager and reports the raw
 * outcome and elapsed time to bapiTracker. It then maps transport errors with
 * gateway.mapBluetoothError, decodes the BAPI envelope and hands the MobileConnectivityEntity to
 * the SimEntityMapper. Both fetch methods run the same pipeline and differ only in the final
 * mapper call. configure requires setActivated(true) to succeed before the inherited configuration
 * runs.
 */
package app.bluetooth.commands

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import gsm.GsmConfiguration
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.MobileConnectivityEntity
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import sim.SimEntityMapper
import sim.SimResponseMapper
import privorio.command.Command

/**
 * commonGsmMapper and the gateway go to BluetoothCommandClient, while mapper is kept here for the
 * last conversion step of both fetch methods.
 */
internal class OldGsmBluetoothDataSource(
    commonGsmMapper: SimResponseMapper,
    bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val mapper: SimEntityMapper
) : BluetoothCommandClient(commonGsmMapper, bluetoothCommunicationGateway) {
    /**
     * The gateway constructor parameter is not a property, so this field keeps a reference the
     * methods below can use.
     */
    private val bluetoothGateway = bluetoothCommunicationGateway

    /**
     * The suppression covers the cast of request to BapiRequest<String?>, which the generic type
     * check cannot verify.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getConnectionResponse(): PrivorioResult<SdkInternalError, GsmConnectionResponse> {
        val gateway = bluetoothGateway
        val command = Command.GET_MOBILE_CONNECTIVITY.value
        // This configured instance is used only for decoding replies; every encode call in this
        // method goes through the default Json companion instead.
        val json = Json(builderAction = ApiJsonConfig)
        // Declared as BaseBapiRequest so the when expressions below can switch over its subtypes;
        // the request holds the command with a null second argument and 0 as the third.
        val request: BaseBapiRequest = BapiRequest<String?>(command, null, 0)
        // The response is expected to be wrapped in a BAPI envelope
        val isWrappedResponse = true
        // Read before sending, so the duration reported to bapiTracker covers the whole Bluetooth
        // round trip.
        val startTime = gateway.privorioDateUtils.currentTimeMillis()
        val bluetoothManager = gateway.bluetoothManager
        // The cast cannot fail because request was built as BapiRequest<String?> just above.
        val payload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request as BapiRequest<String?>
        )
        // The result is either the raw reply string or a transport error, and it is reported
        // unmapped before any conversion.
        val rawResult = bluetoothManager.sendData(Payload.BapiPayload(payload), 90000L)

        // Without an else branch this when must name every BaseBapiRequest subtype to compile, but
        // for this request only the BapiRequest branch runs.
        val trackedRequestJson = when (request) {
            is BapiRequest<*> -> Json.encodeToString(
                BapiRequest.serializer(String.serializer().nullable),
                request
            )
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
        }
        // The tracker sees failures as well as successes, with the elapsed time as the difference
        // of two currentTimeMillis readings.
        gateway.bapiTracker.reportResult(
            request.bapiName,
            trackedRequestJson,
            gateway.privorioDateUtils.currentTimeMillis() - startTime,
            rawResult
        )

        // Converts the transport error type into SdkInternalError, so later steps only handle that
        // one error type, while a successful reply string passes through unchanged.
        val responseResult: PrivorioResult<SdkInternalError, String> = when (rawResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(gateway.mapBluetoothError(rawResult.value))
            is PrivorioResult.Success -> PrivorioResult.success(rawResult.value)
        }

        val entityResult: PrivorioResult<SdkInternalError, MobileConnectivityEntity> = when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.value)
            is PrivorioResult.Success -> {
                val response = responseResult.value
                // This gives the same string as trackedRequestJson; it is used only to build the
                // failure values and the decode-failure report.
                val requestJson = when (request) {
                    is BapiRequest<*> -> Json.encodeToString(
                        BapiRequest.serializer(String.serializer().nullable),
                        request
                    )
                    is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
                    is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
                    is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
                }
                // Any exception thrown while decoding, including malformed JSON, is reported to
                // bapiTracker with its text and becomes MappingResponseBapiFromJsonFailed, so this
                // method returns a failure rather than throwing.
                try {
                    if (isWrappedResponse) {
                        val bapiResponse = json.decodeFromString(
                            BapiResponse.serializer(MobileConnectivityEntity.serializer()),
                            response
                        )
                        // error is checked first, so an envelope carrying both error and result
                        // yields the error converted from its code, and the result is ignored.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            // An envelope that decodes but has neither error nor result set is
                            // treated like a decode failure, though it is not reported to
                            // bapiTracker.
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response).toFailure()
                        }
                    } else {
                        json.decodeFromString(MobileConnectivityEntity.serializer(), response).toSuccess()
                    }
                } catch (e: Exception) {
                    gateway.bapiTracker.reportDecodeFailure(requestJson, response, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response).toFailure()
                }
            }
        }

        // Failures pass through unchanged, and only a decoded entity reaches mapper.mapEntity.
        return when (entityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(entityResult.value)
            is PrivorioResult.Success -> PrivorioResult.success(mapper.mapEntity(entityResult.value))
        }
    }

    /**
     * Runs the same request, tracking, error mapping and envelope decoding as
     * getConnectionResponse; only the last step differs.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun isActivated(): PrivorioResult<SdkInternalError, Boolean> {
        val gateway = bluetoothGateway
        val command = Command.GET_MOBILE_CONNECTIVITY.value
        val json = Json(builderAction = ApiJsonConfig)
        val request: BaseBapiRequest = BapiRequest<String?>(command, null, 0)
        // The response is expected to be wrapped in a BAPI envelope
        val isWrappedResponse = true
        val startTime = gateway.privorioDateUtils.currentTimeMillis()
        val bluetoothManager = gateway.bluetoothManager
        val payload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request as BapiRequest<String?>
        )
        // A send failure here surfaces as the mapped transport error and never reaches isPinState.
        val rawResult = bluetoothManager.sendData(Payload.BapiPayload(payload), 90000L)

        val trackedRequestJson = when (request) {
            is BapiRequest<*> -> Json.encodeToString(
                BapiRequest.serializer(String.serializer().nullable),
                request
            )
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
        }
        gateway.bapiTracker.reportResult(
            request.bapiName,
            trackedRequestJson,
            gateway.privorioDateUtils.currentTimeMillis() - startTime,
            rawResult
        )

        val responseResult: PrivorioResult<SdkInternalError, String> = when (rawResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(gateway.mapBluetoothError(rawResult.value))
            is PrivorioResult.Success -> PrivorioResult.success(rawResult.value)
        }

        val entityResult: PrivorioResult<SdkInternalError, MobileConnectivityEntity> = when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.value)
            is PrivorioResult.Success -> {
                val response = responseResult.value
                val requestJson = when (request) {
                    is BapiRequest<*> -> Json.encodeToString(
                        BapiRequest.serializer(String.serializer().nullable),
                        request
                    )
                    is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
                    is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
                    is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
                }
                try {
                    if (isWrappedResponse) {
                        val bapiResponse = json.decodeFromString(
                            BapiResponse.serializer(MobileConnectivityEntity.serializer()),
                            response
                        )
                        // As in getConnectionResponse, a device error code takes precedence over
                        // any result in the same envelope.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response).toFailure()
                        }
                    } else {
                        json.decodeFromString(MobileConnectivityEntity.serializer(), response).toSuccess()
                    }
                } catch (e: Exception) {
                    // The decode failure is reported before the failure value is built, so the
                    // tracker also records replies that could not be parsed.
                    gateway.bapiTracker.reportDecodeFailure(requestJson, response, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, response).toFailure()
                }
            }
        }

        // The activation flag comes from mapper.isPinState applied to the decoded entity; any
        // earlier failure is returned as is.
        return when (entityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(entityResult.value)
            is PrivorioResult.Success -> PrivorioResult.success(mapper.isPinState(entityResult.value))
        }
    }

    /**
     * On success the return value is whatever super.configure gives; the activation's Unit value
     * is discarded.
     */
    override suspend fun configure(configuration: GsmConfiguration): PrivorioResult<SdkInternalError, Unit> {
        // Activation must succeed before the configuration is sent. If setActivated(true) fails,
        // its error is returned and super.configure is never called.
        return when (val activation = setActivated(true)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(activation.value)
            is PrivorioResult.Success -> super.configure(configuration)
        }
    }
}
