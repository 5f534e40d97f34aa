/*
 * Reads and writes a charger's gesture configuration over Bluetooth by sending JSON requests
 * through BleDeviceController and parsing the JSON reply. Both methods take the same path. They
 * serialize the request with a PrivorioBapiSerializer, launch a coroutine on the shared scope and
 * send with a 90000L timeout. They then log the exchange with its elapsed time and read the reply
 * first as an error response, then as the expected response. Each path through a launched
 * coroutine invokes the callback exactly once.
 */
package gesture.config

import app.bluetooth.logging.BluetoothApiLogger
import app.mapping.GestureConfigMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.support.isZero
import bapi.request.GetGestureConfigurationRequest
import bapi.request.SetGestureConfigurationRequest
import bapi.response.ZenroRexMapper
import bapi.response.ErrorBluetoothResponse
import bapi.response.IntegerStatusResponse
import bapi.response.entity.ZenroRexModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
import device.bluetooth.BleDeviceController
import charger.status3.Payload as BluetoothMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.GestureConfig

/**
 * The scope defaults to MainScope, so unless another scope is passed the coroutines below run on
 * the main dispatcher.
 */
internal class GestureConfigBluetoothDataSource(
    bluetoothManager: BleDeviceController,
    coroutineScope: CoroutineScope = MainScope()
) : BluetoothApiLogger(bluetoothManager, coroutineScope), GestureConfigDataSource {

    /**
     * A reply whose data is missing is read as ZenroRexModel(0) instead of failing.
     */
    private fun mapGestureResponse(getGestureResponse: ZenroRexMapper): GestureConfig = getGestureResponse.response.let { bapiGestureData ->
        GestureConfigMapper.fromEntity(bapiGestureData ?: ZenroRexModel(0))
    }

    /**
     * A null response value gives false rather than a failure; otherwise the outcome is isZero
     * applied to the value's string form.
     */
    private fun isSetGestureSuccessful(setGestureResponse: IntegerStatusResponse) = setGestureResponse.response?.toString()?.isZero() ?: false

    override fun getGestureConfiguration(
        chargerId: Long,
        response: (PrivorioResult<SdkInternalError, GestureConfig>) -> Unit,
    ) {
        val mapper: (ZenroRexMapper) -> GestureConfig = ::mapGestureResponse
        val request = GetGestureConfigurationRequest()
        // serializeNulls keeps null fields in the output, and the registered serializer controls
        // how the request object itself is written.
        val requestJson = GsonBuilder().serializeNulls()
            .registerTypeAdapter(GetGestureConfigurationRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetGestureConfigurationRequest>())
            .create()
            .toJson(request)
        // The tag and start time are taken before launching, so the logged duration covers the
        // whole send.
        val logTag = resolveDeviceName(chargerId, null)
        val startTime = systemDateHelper.currentMillis()
        coroutineScope.launch {
            // The same 90000L timeout argument is used by setGestureConfiguration.
            val bluetoothResult = bluetoothManager.sendData(BluetoothMessage.BapiPayload(requestJson), 90000L)
            // mapToBluetoothResult is called here for logging and again just below for branching,
            // so it runs twice on the same result.
            logBluetoothResult(logTag, systemDateHelper.currentMillis() - startTime, requestJson, bluetoothResult.mapToBluetoothResult())
            // A transport failure is passed on as its error; only a successful send yields a JSON
            // string to parse.
            when (val mappedResult = bluetoothResult.mapToBluetoothResult()) {
                is PrivorioResult.Failure -> response(mappedResult.error.toFailure())
                is PrivorioResult.Success -> {
                    val responseJson = mappedResult.value
                    // An error payload wins; otherwise the payload is read as the expected response
                    val parsedResult: PrivorioResult<SdkInternalError, GestureConfig> = try {
                        // If parsing as ErrorBluetoothResponse or reading its error code throws,
                        // that exception is swallowed and the reply is parsed as ZenroRexMapper
                        // instead.
                        Gson().fromJson(responseJson, ErrorBluetoothResponse::class.java).error.code.toBluetoothErrorFromCode().toFailure()
                    } catch (errorParseException: Exception) {
                        try {
                            PrivorioResult.Success(mapper(Gson().fromJson(responseJson, ZenroRexMapper::class.java)))
                        } catch (e: Exception) {
                            // Only a failure of the second parse or of the mapper ends here; it is
                            // logged with its message, and the decoded-command log records its
                            // cause.
                            LogHelper.errorWithCause(e, e.message.toString())
                            logCommandDecoded(requestJson, responseJson, e.cause.toString())
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    }
                    // The callback runs inside the launched coroutine, on the scope's dispatcher
                    // rather than on the caller's thread.
                    response(parsedResult)
                }
            }
        }
    }

    override fun setGestureConfiguration(
        chargerId: Long,
        gestureStatus: Int,
        response: (PrivorioResult<SdkInternalError, Boolean>) -> Unit,
    ) {
        // Follows the same flow as getGestureConfiguration, with IntegerStatusResponse as the
        // expected reply and isSetGestureSuccessful as its mapper.
        val mapper: (IntegerStatusResponse) -> Boolean = ::isSetGestureSuccessful
        val request = SetGestureConfigurationRequest(gestureStatus)
        val requestJson = GsonBuilder().serializeNulls()
            .registerTypeAdapter(SetGestureConfigurationRequest::class.java, BapiUtils.PrivorioBapiSerializer<SetGestureConfigurationRequest>())
            .create()
            .toJson(request)
        val logTag = resolveDeviceName(chargerId, null)
        val startTime = systemDateHelper.currentMillis()
        coroutineScope.launch {
            val bluetoothResult = bluetoothManager.sendData(BluetoothMessage.BapiPayload(requestJson), 90000L)
            logBluetoothResult(logTag, systemDateHelper.currentMillis() - startTime, requestJson, bluetoothResult.mapToBluetoothResult())
            when (val mappedResult = bluetoothResult.mapToBluetoothResult()) {
                is PrivorioResult.Failure -> response(mappedResult.error.toFailure())
                is PrivorioResult.Success -> {
                    val responseJson = mappedResult.value
                    // An error payload wins; otherwise the payload is read as the expected response
                    val parsedResult: PrivorioResult<SdkInternalError, Boolean> = try {
                        // A parsable error payload becomes a failure even though the Bluetooth
                        // send itself succeeded.
                        Gson().fromJson(responseJson, ErrorBluetoothResponse::class.java).error.code.toBluetoothErrorFromCode().toFailure()
                    } catch (errorParseException: Exception) {
                        try {
                            // A reply that parses but for which isSetGestureSuccessful returns
                            // false gives Success(false), not a failure.
                            PrivorioResult.Success(mapper(Gson().fromJson(responseJson, IntegerStatusResponse::class.java)))
                        } catch (e: Exception) {
                            LogHelper.errorWithCause(e, e.message.toString())
                            logCommandDecoded(requestJson, responseJson, e.cause.toString())
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    }
                    response(parsedResult)
                }
            }
        }
    }
}
