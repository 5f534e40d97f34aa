/*
 * Reads QuateVan info from a charger over Bluetooth. It serializes a BAPI request, sends it with a
 * 90 second timeout, logs the exchange and parses the reply JSON into a result. The caller is
 * suspended through suspendCancellableCoroutine while the work runs in a coroutine launched on the
 * scope held by BluetoothApiLogger, which also supplies bluetoothManager, systemDateHelper,
 * resolveDeviceName and the logging helpers. Exactly one resumeIfActive call ends each path.
 */
package app.quatevan

import app.bluetooth.logging.BluetoothApiLogger
import logging.LogHelper
import app.mapping.QuateVanMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import bapi.request.GetQuateVanInfoRequest
import bapi.response.ErrorBluetoothResponse
import bapi.response.GetQuateVanInfoResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import device.bluetooth.BleDeviceController
import charger.status3.Payload
import privorio.PrivorioQuateVanInfo

/**
 * The default MainScope runs the launched work on the main dispatcher unless a caller passes
 * another scope.
 */
internal class BluetoothQuateVanDataSource(
    bluetoothManager: BleDeviceController,
    coroutineScope: CoroutineScope = MainScope()
) : BluetoothApiLogger(bluetoothManager, coroutineScope), QuateVanDataSource {

    /**
     * chargerId is used here only to resolve the log tag.
     */
    override suspend fun getQuateVanInfo(
        chargerId: Long,
        chargerUid: String?,
    ): PrivorioResult<SdkInternalError, PrivorioQuateVanInfo> {
        // responseMapper yields null when the response has no quateVan. That null is turned into
        // MappingResponseBapiFailed at the end.
        return suspendCancellableCoroutine { cont ->
            val responseMapper: (GetQuateVanInfoResponse) -> PrivorioQuateVanInfo? = { getQuateVanInfoResponse ->
                getQuateVanInfoResponse.quateVan?.let { QuateVanMapper.toMeterInfo(it) }
            }
            val request = GetQuateVanInfoRequest()
            // serializeNulls keeps null fields in the JSON, and the registered BapiUtils
            // serializer controls how the request type is written.
            val requestJson = GsonBuilder().serializeNulls()
                .registerTypeAdapter(GetQuateVanInfoRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetQuateVanInfoRequest>())
                .create()
                .toJson(request)
            val logTag = resolveDeviceName(chargerId, null)
            // The start time is taken before sending, so the logged duration includes the whole
            // Bluetooth round trip of up to 90000 ms.
            val startTime = systemDateHelper.currentMillis()
            coroutineScope.launch {
                val response = bluetoothManager.sendData(Payload.BapiPayload(requestJson), 90000L)
                logBluetoothResult(
                    logTag,
                    systemDateHelper.currentMillis() - startTime,
                    requestJson,
                    response.mapToBluetoothResult()
                )
                // mapToBluetoothResult is applied again to the same response; its logged form and
                // its parsed form come from separate calls.
                val parsedResult: PrivorioResult<SdkInternalError, PrivorioQuateVanInfo?> =
                    when (val mappedResult = response.mapToBluetoothResult()) {
                        is PrivorioResult.Failure -> mappedResult.error.toFailure()
                        is PrivorioResult.Success -> {
                            val responseJson = mappedResult.value
                            // An error payload is tried first; otherwise the expected response type is parsed.
                            try {
                                // Any exception, whether from this parse or from converting the
                                // error code, sends control to the normal response parse below. A
                                // payload that parses cleanly as an error therefore always wins.
                                Gson().fromJson(responseJson, ErrorBluetoothResponse::class.java)
                                    .error.code.toBluetoothErrorFromCode().toFailure()
                            } catch (e: Exception) {
                                try {
                                    // This Success may hold null when quateVan is absent; the
                                    // null case is resolved below.
                                    PrivorioResult.Success(
                                        responseMapper(Gson().fromJson(responseJson, GetQuateVanInfoResponse::class.java))
                                    )
                                } catch (mappingException: Exception) {
                                    // When both parses fail, the exception is logged and the
                                    // failure carries both the request JSON and the response JSON
                                    // for diagnosis.
                                    LogHelper.errorWithCause(mappingException, mappingException.message.toString())
                                    logCommandDecoded(requestJson, responseJson, mappingException.cause.toString())
                                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                                }
                            }
                        }
                    }
                // Errors are unwrapped and re-wrapped to fit the non-null result type. For
                // example, a successful parse with no quateVan reaches here as Success(null) and
                // becomes MappingResponseBapiFailed.
                when (parsedResult) {
                    is PrivorioResult.Failure -> cont.resumeIfActive(parsedResult.error.toFailure())
                    is PrivorioResult.Success -> cont.resumeIfActive(
                        parsedResult.value?.let { it.toSuccess() }
                            ?: SdkInternalBluetoothError.MappingResponseBapiFailed.toFailure()
                    )
                }
            }
        }
    }
}
