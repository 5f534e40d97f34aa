/*
 * Sends a command over Bluetooth that switches a charger to auto control mode, then turns the raw
 * reply into a result. The request is serialized to JSON and sent through the BleDeviceController
 * passed to BluetoothApiLogger, and the round trip is timed and logged. The reply is then decoded
 * in two stages: first as an error reply whose code maps to an SdkInternalBluetoothError, and, if
 * that throws, as an IntegerLimitResponse whose value decides true or false. Transport failures
 * pass through unchanged.
 */
package controlmode.data

import app.bapi.request.ControlModeEntity
import app.bluetooth.logging.BluetoothApiLogger
import logging.LogHelper
import app.result.OperationResult as PrivorioResult
import app.result.failure
import bapi.request.SetControlModeRequest
import bapi.response.ErrorBluetoothResponse
import bapi.response.IntegerLimitResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
import device.bluetooth.BleDeviceController
import charger.status3.Payload.BapiPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.math.abs
import privorio.ChargingMode2 as ChargingMode

/**
 * Control Mode w/Bluetooth datasource.
 *
 * @property bluetoothManager the bluetooth manager.
 * @property coroutineScope the co routine scope.
 */
class ControlModeBluetoothDataSource(
    bluetoothManager: BleDeviceController,
    coroutineScope: CoroutineScope = MainScope()
) :
    BluetoothApiLogger(bluetoothManager, coroutineScope), ControlModeDataSource {
    /**
     * Control Mode to enable the Auto Mode.
     */
    companion object {
        /**
         * Built once and reused by every call; it carries ChargingMode.AUTO's value as the
         * requested mode.
         */
        private val controlModeAuto = ControlModeEntity(ChargingMode.AUTO.value)

        /**
         * Only a reply value of exactly 1 counts as success; 0 or any other number gives false
         * rather than a failure.
         */
        private fun isSuccessResponse(response: IntegerLimitResponse): Boolean {
            return response.response == 1
        }
    }

    override suspend fun setControlModeAuto(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        val requestModel = SetControlModeRequest(
            controlModeEntity = controlModeAuto
        )
        // A new Gson is built per call; serializeNulls keeps null fields in the command JSON, and
        // the BapiUtils serializer handles SetControlModeRequest.
        val parser = GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(
                SetControlModeRequest::class.java,
                BapiUtils.PrivorioBapiSerializer<SetControlModeRequest>()
            )
            .create()
        val bapiCommandJson = parser.toJson(requestModel)

        // The name and the two timestamps below are used only for the log entry.
        val commandName = resolveDeviceName(chargerId, null)
        val requestStartTime = systemDateHelper.currentMillis()
        val response = bluetoothManager.sendData(
            payload = BapiPayload(bapiCommandJson),
            timeout = 90000L
        )
        val result = response.mapToBluetoothResult()
        val requestEndTime = systemDateHelper.currentMillis()
        logBluetoothResult(commandName, requestEndTime - requestStartTime, bapiCommandJson, result)

        var decodedResult: PrivorioResult<SdkInternalError, Boolean> =
            failure(SdkInternalBluetoothError.MappingResponseBapiFailed)
        // The error shape is tried first, so a reply that yields an error code becomes a failure
        // before the IntegerLimitResponse shape is ever tried.
        decodedResult = when (result) {
            is PrivorioResult.Failure -> failure(result.error)
            is PrivorioResult.Success -> try {
                val bluetoothError = Gson().fromJson(
                    result.value,
                    ErrorBluetoothResponse::class.java
                )
                // The sign is dropped before lookup, so codes -3 and 3 map to the same error.
                val errorCode = abs(bluetoothError.error.code)
                val errorBluetooth = errorCode.toBluetoothErrorFromCode()
                failure(errorBluetooth)
            } catch (exception: Exception) {
                try {
                    // This shadows the outer result; the reply is parsed and re-serialized, so
                    // malformed JSON throws here and goes to the catch below.
                    val result = JsonParser.parseString(result.value).toString()
                    val parsedModel = Gson().fromJson(
                        result,
                        IntegerLimitResponse::class.java
                    )
                    PrivorioResult.Success(isSuccessResponse(parsedModel))
                } catch (errorException: Exception) {
                    LogHelper.warning("${errorException.cause}")
                    logCommandDecoded(
                        command = bapiCommandJson,
                        response = result.value,
                        cause = "${errorException.cause}"
                    )
                    failure(
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            command = bapiCommandJson,
                            response = result.value
                        )
                    )
                }
            }
        }
        return decodedResult
    }
}
