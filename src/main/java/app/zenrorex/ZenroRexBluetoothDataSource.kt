/*
 * Talks to a charger over Bluetooth to read and write its grid configuration. Each method builds a
 * BapiRequest with a command name and id 0, sends it as JSON through the gateway's bluetooth
 * manager, and reports the command, request JSON, elapsed time and raw result to the gateway's
 * tracker. Transport failures go through the gateway's error mapper. Successful replies are
 * decoded from a BapiResponse envelope into either a result or an error code. The only shared
 * state is the injected gateway, and the methods need no particular call order.
 */
package app.zenrorex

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
import bapi.request.ZenroRexBapiRequest
import bapi.response.GetZenroRexBapiResponse
import bapi.response.GetPhaseConfigBapiResponse
import solvelia.SolveLia as ChargerSettings
import solvelia.SolveLiaDto as ChargerSettingsDto
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import charger.status3.Payload as BleRequest
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import privorio.PrivorioZenroRex
import privorio.command.Command

/**
 * Holds nothing but the gateway, so every request builds its own parser and serializer and keeps
 * no state between calls.
 */
internal class ZenroRexBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) : ZenroRexRepository {
    /**
     * Reads the grid configuration with the same command that getZenroRex uses. Only the
     * response type used for decoding is different.
     */
    override suspend fun getPhaseConfig(chargerUid: String): PrivorioResult<SdkInternalError, ChargerSettingsDto> {
        // ignoreUnknownKeys lets the charger's JSON carry extra fields without making
        // decodeFromString throw; any missing required field still throws and lands in the catch
        // below.
        val responseJsonParser = Json { ignoreUnknownKeys = true }
        // The read command carries no parameters, so the payload is typed String? and set to null,
        // and the id is fixed at 0.
        val bapiPayload = BapiRequest<String?>(
            bapiName = Command.GET_GRID_CONF.value,
            payload = null,
            id = 0
        )
        // The serializer has to match the generic argument of bapiPayload, which is why it wraps a
        // nullable String serializer.
        val requestSerializer = BapiRequest.serializer(String.serializer().nullable)
        // The charger answers with a BapiResponse envelope around the payload
        val isResponseWrapped = true

        // The start time is taken before sendData, so the elapsed time reported below spans the
        // whole Bluetooth round trip, including any wait for a slow reply.
        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        // The request is encoded to JSON here and sent together with the value 90000L; sendData
        // suspends until it yields a success holding the reply string or a failure.
        val bleResult = bluetoothGateway.bluetoothManager.sendData(
            BleRequest.BapiPayload(Json.encodeToString(requestSerializer, bapiPayload)),
            90000L
        )
        // bapiPayload is a BapiRequest, so the first branch is taken and requestJson is the same
        // string that was sent; it is kept for the tracker and for error values.
        val requestJson = when (val request: BaseBapiRequest = bapiPayload) {
            is BapiRequest<*> -> Json.encodeToString(requestSerializer, bapiPayload)
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
        }
        // Runs for both success and failure before any decoding, so a reply that later fails to
        // decode is still logged here as a transport success. Elapsed time is a plain difference,
        // e.g. start 1000 and end 1350 give 350.
        bluetoothGateway.bapiTracker.reportResult(
            bapiPayload.bapiName,
            requestJson,
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            bleResult
        )

        // Only the failure side changes: the raw Bluetooth error goes through the gateway's
        // mapper, while a success passes its reply string through untouched.
        val bapiResult = when (bleResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(bleResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(bleResult.value)
        }

        return when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> {
                val responseJson = bapiResult.value
                try {
                    // isResponseWrapped is set to true above, so decoding goes through the
                    // BapiResponse envelope.
                    if (isResponseWrapped) {
                        val bapiResponse = responseJsonParser.decodeFromString(
                            BapiResponse.serializer(GetPhaseConfigBapiResponse.serializer()),
                            responseJson
                        )
                        // error is checked before result, so an envelope that holds both yields a
                        // failure. An envelope that holds neither becomes the same mapping error
                        // the catch produces.
                        when {
                            // The charger's numeric error code is turned into an SDK Bluetooth
                            // error and wrapped as a failure.
                            bapiResponse.error != null -> bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                            bapiResponse.result != null -> bapiResponse.result.toSuccess()
                            else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        responseJsonParser.decodeFromString(GetPhaseConfigBapiResponse.serializer(), responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while decoding is reported with the request, the raw
                    // reply and the exception text, then replaced by a mapping failure, so the
                    // exception never reaches the caller.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
    }

    override suspend fun setZenroRex(
        chargerId: Long,
        chargerUid: String,
        privorioZenroRex: PrivorioZenroRex
    ): PrivorioResult<SdkInternalError, Boolean> {
        // The model's phase id, voltage value and frequency value become the three ids sent to the
        // charger as the command payload.
        val params = ZenroRexBapiRequest(
            phaseId = privorioZenroRex.phase.id,
            voltageId = privorioZenroRex.voltage.value,
            frequencyId = privorioZenroRex.frequency.value
        )

        // Same lenient parser as in the read methods, so the charger may return extra fields in
        // its envelope.
        val responseJsonParser = Json { ignoreUnknownKeys = true }
        val bapiPayload = BapiRequest<ZenroRexBapiRequest?>(
            bapiName = Command.SET_GRID_CONF.value,
            payload = params,
            id = 0
        )
        // The payload here is a ZenroRexBapiRequest?, so its serializer is made nullable to match
        // BapiRequest's type argument.
        val requestSerializer = BapiRequest.serializer(ZenroRexBapiRequest.serializer().nullable)
        // The charger answers with a BapiResponse envelope around the payload
        val isResponseWrapped = true

        // Timing and sending mirror the read methods; only the command name and the payload
        // differ.
        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        val bleResult = bluetoothGateway.bluetoothManager.sendData(
            BleRequest.BapiPayload(Json.encodeToString(requestSerializer, bapiPayload)),
            90000L
        )
        val requestJson = when (val request: BaseBapiRequest = bapiPayload) {
            is BapiRequest<*> -> Json.encodeToString(requestSerializer, bapiPayload)
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
        }
        // This write is reported to the tracker under SET_GRID_CONF with its full JSON, including
        // the three ids.
        bluetoothGateway.bapiTracker.reportResult(
            bapiPayload.bapiName,
            requestJson,
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            bleResult
        )

        val bapiResult = when (bleResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(bleResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(bleResult.value)
        }

        // The envelope's result is decoded as an Int. A reply of 0 ends as Success(true), while a
        // reply of 1 ends as Success(false) rather than a failure, so callers must check the
        // Boolean as well as the result type.
        val response: PrivorioResult<SdkInternalError, Int> = when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> {
                val responseJson = bapiResult.value
                try {
                    if (isResponseWrapped) {
                        val bapiResponse = responseJsonParser.decodeFromString(
                            BapiResponse.serializer(Int.serializer()),
                            responseJson
                        )
                        // As in the read methods, an error code outranks a result, and an envelope
                        // with neither becomes a mapping failure.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        responseJsonParser.decodeFromString(Int.serializer(), responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // A reply that is not an envelope with an Int result, such as one whose result
                    // is a string, throws here and is reported before becoming a mapping failure.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }

        // A result code of 0 means the configuration was accepted
        return when (response) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success -> PrivorioResult.success(response.value == 0)
        }
    }

    /**
     * Reads the grid configuration and decodes it as GetZenroRexBapiResponse.
     */
    override suspend fun getZenroRex(chargerUid: String): PrivorioResult<SdkInternalError, ChargerSettings> {
        // getZenroRex uses the same request, transport, tracking and error mapping as
        // getPhaseConfig; only the serializer at decode time differs.
        val responseJsonParser = Json { ignoreUnknownKeys = true }
        val bapiPayload = BapiRequest<String?>(
            bapiName = Command.GET_GRID_CONF.value,
            payload = null,
            id = 0
        )
        val requestSerializer = BapiRequest.serializer(String.serializer().nullable)
        // The charger answers with a BapiResponse envelope around the payload
        val isResponseWrapped = true

        val startTime = bluetoothGateway.timeProvider.currentTimeMillis()
        // It sends the same GET_GRID_CONF request as getPhaseConfig, so the charger receives
        // identical bytes for either call.
        val bleResult = bluetoothGateway.bluetoothManager.sendData(
            BleRequest.BapiPayload(Json.encodeToString(requestSerializer, bapiPayload)),
            90000L
        )
        val requestJson = when (val request: BaseBapiRequest = bapiPayload) {
            is BapiRequest<*> -> Json.encodeToString(requestSerializer, bapiPayload)
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), request)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), request)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), request)
        }
        bluetoothGateway.bapiTracker.reportResult(
            bapiPayload.bapiName,
            requestJson,
            bluetoothGateway.timeProvider.currentTimeMillis() - startTime,
            bleResult
        )

        val bapiResult = when (bleResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(bleResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(bleResult.value)
        }

        // A transport failure is returned already mapped, and a success is decoded below.
        return when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> {
                val responseJson = bapiResult.value
                try {
                    if (isResponseWrapped) {
                        val bapiResponse = responseJsonParser.decodeFromString(
                            BapiResponse.serializer(GetZenroRexBapiResponse.serializer()),
                            responseJson
                        )
                        // With a reply whose envelope holds an error code and no result, the first
                        // branch is taken and the code becomes a failure. With only a result, that
                        // object becomes the success value.
                        when {
                            bapiResponse.error != null -> bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                            bapiResponse.result != null -> bapiResponse.result.toSuccess()
                            else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        responseJsonParser.decodeFromString(GetZenroRexBapiResponse.serializer(), responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // Decode errors here are reported the same way as in the other methods, so the
                    // tracker cannot tell which read produced them except by the reply content.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
    }

    companion object
}
