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

internal class BluetoothQuateVanDataSource(
    bluetoothManager: BleDeviceController,
    coroutineScope: CoroutineScope = MainScope()
) : BluetoothApiLogger(bluetoothManager, coroutineScope), QuateVanDataSource {

    override suspend fun getQuateVanInfo(
        chargerId: Long,
        chargerUid: String?,
    ): PrivorioResult<SdkInternalError, PrivorioQuateVanInfo> {
        // The caller stays suspended until the job launched below resumes cont, so every branch of
        // that job must resume it.
        return suspendCancellableCoroutine { cont ->
            val responseMapper: (GetQuateVanInfoResponse) -> PrivorioQuateVanInfo? = { getQuateVanInfoResponse ->
                getQuateVanInfoResponse.quateVan?.let { QuateVanMapper.toMeterInfo(it) }
            }
            val request = GetQuateVanInfoRequest()
            // The request JSON is serialized once and reused for sending, logging and
            // mapping-error reports.
            val requestJson = GsonBuilder().serializeNulls()
                .registerTypeAdapter(GetQuateVanInfoRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetQuateVanInfoRequest>())
                .create()
                .toJson(request)
            val logTag = createLogTag(chargerId, null)
            val startTime = timeProvider.currentTimeMillis()
            coroutineScope.launch {
                val response = bluetoothManager.sendPayload(Payload.Text(requestJson), 90000L)
                // Elapsed time is measured from before the launch, so it includes scheduling delay
                // as well as the round trip.
                logBapiResponse(
                    logTag,
                    timeProvider.currentTimeMillis() - startTime,
                    requestJson,
                    mapBluetoothResult(response)
                )
                // mapBluetoothResult is applied again to the same response; its logged form and
                // its parsed form come from separate calls.
                val parsedResult: PrivorioResult<SdkInternalError, PrivorioQuateVanInfo?> =
                    when (val mappedResult = mapBluetoothResult(response)) {
                        is PrivorioResult.Failure -> toFailure(mappedResult.error)
                        is PrivorioResult.Success -> {
                            val responseJson = mappedResult.value
                            // An error payload is tried first; otherwise the expected response type is parsed.
                            try {
                                // If the payload reads as an error response, its code becomes the
                                // failure. Any exception while reading it falls back to parsing
                                // the expected response.
                                toFailure(
                                    Gson().fromJson(responseJson, ErrorBluetoothResponse::class.java)
                                        .error.code.toBluetoothErrorFromCode()
                                )
                            } catch (e: Exception) {
                                try {
                                    // This Success may hold null when quateVan is absent; the
                                    // null case is resolved below.
                                    PrivorioResult.Success(
                                        responseMapper(Gson().fromJson(responseJson, GetQuateVanInfoResponse::class.java))
                                    )
                                } catch (mappingException: Exception) {
                                    LogHelper.logError(mappingException.message.toString())
                                    // cause.toString() yields "null" when the exception has no
                                    // cause.
                                    logMappingError(requestJson, responseJson, mappingException.cause.toString())
                                    toFailure(SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson))
                                }
                            }
                        }
                    }
                // A null mapped value becomes MappingResponseBapiFailed, which is kept apart from
                // the JSON parse failure above.
                when (parsedResult) {
                    is PrivorioResult.Failure -> resumeIfActive(cont, toFailure(parsedResult.error))
                    is PrivorioResult.Success -> resumeIfActive(
                        cont,
                        parsedResult.value?.let { toSuccess(it) }
                            ?: toFailure(SdkInternalBluetoothError.MappingResponseBapiFailed)
                    )
                }
            }
        }
    }
}
