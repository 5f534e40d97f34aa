/*
 * Reads a charger's status over Bluetooth by sending BAPI JSON requests and turning the replies
 * into status entities or SDK errors. fetchStatus reports through a callback: it first awaits
 * getLockStatus, and only if that succeeds does it launch a second coroutine that sends the status
 * request, logs it, and decodes the reply with Gson. getStatusSuspend skips the lock query and
 * takes isLocked from the caller. Like getLockStatus, it decodes a BapiResponse envelope with
 * kotlinx.serialization and reports timing through bluetoothGateway. fetchStatus instead uses
 * bluetoothManager, systemDateHelper and logBluetoothResult, which are not declared in this class.
 */
package charger.status2

import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import device.bluetooth.BleDeviceController
import app.bluetooth.logging.BluetoothApiLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
import privorio.command.Command
import bapi.response.entity.VelteLioBapiResponse
import app.bluetooth.connection.BluetoothCommunicationGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import logging.LogHelper
import app.mapping.ChargerMapper
import charger.status3.Payload
import bapi.request.GetStatusRequest
import bapi.response.ErrorBluetoothResponse
import bapi.response.GetVelteLioResponse as GetStatusResponse
import bluetooth8.VelteLio as ChargerStatus
import bluetooth8.BluetoothStatusEntity as ChargerStatusModel
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

/**
 * The constructor's bluetoothManager and coroutineScope go to BluetoothApiLogger rather than
 * becoming properties here. The default MainScope runs launched work on the main dispatcher unless
 * the caller passes another scope.
 */
class StatusBluetoothDataSource(
    bluetoothManager: BleDeviceController,
    private val bluetoothGateway: BluetoothCommunicationGateway,
    private val chargerMapper: ChargerMapper = ChargerMapper(),
    coroutineScope: CoroutineScope = MainScope()
) : BluetoothApiLogger(bluetoothManager, coroutineScope), StatusDataSource {
    /**
     * Returns at once; response is called later from a coroutine, exactly once per path. A
     * successful result can carry null when the status reply has no response field.
     */
    override fun fetchStatus(
        chargerId: Long,
        maxAvailableCurrent: Int,
        response: (PrivorioResult<SdkInternalError, ChargerStatus?>) -> Unit
    ) {
        coroutineScope.launch {
            // A lock-status failure ends the call with that error, and no status request is sent.
            val lockStatusResult = getLockStatus()
            when (lockStatusResult) {
                is PrivorioResult.Failure -> response(lockStatusResult.error.toFailure())
                is PrivorioResult.Success -> {
                    val isLocked = lockStatusResult.value
                    // Closes over isLocked and maxAvailableCurrent, so both reach the mapper
                    // without being stored. It yields null when response.response is null, which
                    // becomes Success(null).
                    val map: (GetStatusResponse) -> ChargerStatusModel? = { response ->
                        response.response?.let { ChargerMapper.toStatusEntityFromInfo(it, maxAvailableCurrent, isLocked) }
                    }
                    // The JSON shape of the request comes from the BapiUtils serializer registered
                    // for GetStatusRequest, with nulls kept by serializeNulls.
                    val request = GsonBuilder().serializeNulls()
                        .registerTypeAdapter(GetStatusRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetStatusRequest>())
                        .create()
                        .toJson(GetStatusRequest())
                    // deviceName and time are used only to build the log entry below.
                    val deviceName = resolveDeviceName(chargerId = chargerId, null)
                    val time = systemDateHelper.currentMillis()
                    // The inner launch runs in the same scope, so the outer coroutine ends right
                    // after starting it.
                    coroutineScope.launch {
                        val serviceResult =
                            bluetoothManager.sendData(Payload.BapiPayload(request), 90_000L)
                        // requestTime is measured from time, which was taken before the launch, so
                        // it also includes any delay before the inner coroutine started.
                        logBluetoothResult(
                            bluetoothName = deviceName,
                            requestTime = systemDateHelper.currentMillis() - time,
                            bapi = request,
                            result = serviceResult.mapToBluetoothResult()
                        )
                        // mapToBluetoothResult is called a second time here, apart from the one passed
                        // to the log. Each path below calls response exactly once.
                        when (val payloadResult = serviceResult.mapToBluetoothResult()) {
                            is PrivorioResult.Failure -> response(payloadResult.error.toFailure())
                            is PrivorioResult.Success -> {
                                // The payload here is the raw reply string, which both parses
                                // below read.
                                val payloadSuccessResult = payloadResult.value
                                // An error response is tried first, the status response second
                                val result: PrivorioResult<SdkInternalError, ChargerStatus?> = try {
                                    // When the reply has no error object, Gson leaves that field
                                    // null and reading error.code throws. The catch then moves on
                                    // to the status parse. A reply that does carry error.code
                                    // becomes a failure through toBluetoothErrorFromCode.
                                    Gson().fromJson(
                                        payloadSuccessResult,
                                        ErrorBluetoothResponse::class.java
                                    ).error.code.toBluetoothErrorFromCode().toFailure()
                                } catch (e: Exception) {
                                    try {
                                        // This runs only after the error parse has thrown, so a
                                        // reply that has both an error and a status is treated as
                                        // an error.
                                        PrivorioResult.Success(map(Gson().fromJson(payloadSuccessResult, GetStatusResponse::class.java)))
                                    } catch (e2: Exception) {
                                        // The warning keeps the message of the status-parse
                                        // exception; the error-parse exception is dropped.
                                        LogHelper.warning(e2.message.toString())
                                        // e2.cause.toString() gives the text "null" when the
                                        // exception has no cause.
                                        logCommandDecoded(
                                            request,
                                            payloadSuccessResult,
                                            e2.cause.toString()
                                        )
                                        // The failure carries both the sent request and the raw
                                        // reply, so callers can see what failed to map.
                                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                            request,
                                            payloadSuccessResult
                                        ).toFailure()
                                    }
                                }
                                // This is the only call on the success branch; the failure
                                // branches each call response directly.
                                response(result)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends GET_LOCK_STATUS with no parameters and reads an integer from the envelope's data. Only
     * 1 maps to true: data 1 gives true, while 0 or 2 give false. Errors from the send, the
     * envelope or decoding all come back as failures, never as false.
     */
    private suspend fun getLockStatus(): PrivorioResult<SdkInternalError, Boolean> {
        // ignoreUnknownKeys lets replies with extra fields decode. Only decoding uses this
        // instance; requests are encoded with the default Json.
        val json = Json { ignoreUnknownKeys = true }
        val request = BapiRequest<String?>(Command.GET_LOCK_STATUS.value, null, 0)
        // Decodes the BapiResponse envelope when set, the bare value otherwise
        val isWrapped = true
        // The start time comes from the gateway's clock, so the elapsed time passed to
        // reportResult uses the same source.
        val startTime = bluetoothGateway.privorioDateUtils.currentMillis
        val sendResult = bluetoothGateway.bluetoothManager.sendData(
            Payload.BapiPayload(Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request)),
            10_000L
        )
        // The raw sendResult is reported before mapping, so transport failures are tracked as well
        // as successes.
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request),
            bluetoothGateway.privorioDateUtils.currentMillis - startTime,
            sendResult
        )
        // Transport errors are turned into SdkInternalError through mapBluetoothError; a success
        // passes the reply string through unchanged.
        val requestResult: PrivorioResult<SdkInternalError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }

        val result: PrivorioResult<SdkInternalError, Int>
        when (requestResult) {
            is PrivorioResult.Failure -> {
                result = PrivorioResult.failure(requestResult.error)
            }

            is PrivorioResult.Success -> {
                val responseJson = requestResult.value
                // The request is encoded again for the error reports; it matches the string that
                // was sent.
                val requestJson = Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request)
                result = try {
                    if (isWrapped) {
                        val response = json.decodeFromString(BapiResponse.serializer(Int.serializer()), responseJson)
                        // The error field takes precedence over data. If both are null, the reply
                        // counts as a mapping failure even though decoding succeeded.
                        if (response.error != null) {
                            response.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (response.data != null) {
                            response.data.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        json.decodeFromString(Int.serializer(), responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }

        val lockResult: PrivorioResult<SdkInternalError, Boolean>
        when (result) {
            is PrivorioResult.Failure -> {
                lockResult = PrivorioResult.failure(result.error)
            }

            is PrivorioResult.Success -> {
                // Compares with 1, so any other integer the device returns reads as unlocked.
                lockResult = PrivorioResult.success(result.value == 1)
            }
        }

        return lockResult
    }

    /**
     * This variant does not query the lock status. The caller supplies isLocked, and a successful
     * result is never null, unlike fetchStatus.
     */
    suspend fun getStatusSuspend(
        chargerId: Long,
        maxAvailableCurrent: Int,
        isLocked: Boolean
    ): PrivorioResult<SdkInternalError, ChargerStatus> {
        // The decoding setup is the same as in getLockStatus; only the request command and the
        // data type differ.
        val json = Json { ignoreUnknownKeys = true }
        // GET_STATUS uses the same 10_000L timeout and reporting steps as the lock query.
        val request = BapiRequest<String?>(Command.GET_STATUS.value, null, 0)
        // Decodes the BapiResponse envelope when set, the bare value otherwise
        val isWrapped = true
        val startTime = bluetoothGateway.privorioDateUtils.currentMillis
        val sendResult = bluetoothGateway.bluetoothManager.sendData(
            Payload.BapiPayload(Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request)),
            10_000L
        )
        bluetoothGateway.bapiTracker.reportResult(
            request.bapiName,
            Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request),
            bluetoothGateway.privorioDateUtils.currentMillis - startTime,
            sendResult
        )
        val requestResult: PrivorioResult<SdkInternalError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }

        val result: PrivorioResult<SdkInternalError, VelteLioBapiResponse>
        when (requestResult) {
            is PrivorioResult.Failure -> {
                result = PrivorioResult.failure(requestResult.error)
            }

            is PrivorioResult.Success -> {
                val responseJson = requestResult.value
                val requestJson = Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request)
                result = try {
                    if (isWrapped) {
                        // The envelope's data is decoded as VelteLioBapiResponse, which is then
                        // passed to chargerMapper.toStatusEntity below.
                        val response = json.decodeFromString(
                            BapiResponse.serializer(VelteLioBapiResponse.serializer()),
                            responseJson
                        )
                        // As in getLockStatus, an error wins over data, and an envelope with
                        // neither gives MappingResponseBapiFromJsonFailed.
                        if (response.error != null) {
                            response.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (response.data != null) {
                            response.data.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        json.decodeFromString(VelteLioBapiResponse.serializer(), responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    // The tracker gets the exception text along with both JSON strings before the
                    // failure is returned.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }

        // Mapping goes through the injected chargerMapper instance, while fetchStatus uses
        // ChargerMapper.toStatusEntityFromInfo.
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                chargerMapper.toStatusEntity(
                    velteLio = result.value,
                    maxAvailableCurrent = maxAvailableCurrent,
                    isLocked = isLocked
                )
            )
        }
    }

    companion object
}
