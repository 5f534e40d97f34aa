package app.bluetooth.logging

import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.datetime.Clock
import app.datetime.SystemClock
import app.di2.AppServices
import app.logbox.LogBoxLogger
import app.logbox.model.LogDestination
import app.logbox.model.LogTag
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.formatSerialNumber
import app.util4.register
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothError
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import privorio.bluetooth.BleException as PrivorioBleException

open class BluetoothApiLogger(
    open val bluetoothManager: BleDeviceController,
    protected val coroutineContext: CoroutineScope = MainScope(),
    private val remoteConfig: RemoteConfig = AppServices.instance.remoteConfig,
    internal val systemDateHelper: Clock = SystemClock(),
) {
    companion object {
        object BleDecodedBapi : CyraTra("ble_decoded_bapi")
    }

    fun formatChargerId(chargerId: Long) = chargerId.formatSerialNumber()

    /**
     * A charger id takes priority over the Bluetooth name, and with neither the result is an empty
     * string.
     */
    protected fun resolveBluetoothName(chargerId: Long?, bluetoothName: String?): String =
        when {
            chargerId != null -> formatChargerId(chargerId)
            bluetoothName != null -> bluetoothName
            else -> ""
        }

    /**
     * A success with a null value becomes EmptyResponse, and a failure whose error cannot be
     * mapped becomes MappingToBluetoothErrorFailed.
     */
    inline fun <T> PrivorioResult<out PrivorioBleException, T>.mapToBluetoothResult(): PrivorioResult<SdkInternalError, T> =
        if (this.isSuccess()) {
            valueOrNull
                ?.toSuccess<SdkInternalError, T>()
                ?: SdkInternalDomainError.EmptyResponse.toFailure()
        } else {
            (errorOrNull?.toBluetoothError())
                ?.toFailure<SdkInternalError, T>()
                ?: SdkInternalBluetoothError.MappingToBluetoothErrorFailed.toFailure()
        }

    /**
     * Requires bapi to contain at least three double quotes, or the split index throws. Example:
     * {"a":"b"} splits into {, a, :, b, } so the command name is b.
     */
    private fun writeBluetoothLog(
        bluetoothName: String?,
        requestTime: Long,
        bapi: String,
        result: PrivorioResult<SdkInternalError, String>
    ) {
        // The fourth quote-delimited segment of the BAPI payload holds the command name
        val commandName = bapi.split("\"")[3]
        var responseTag: LogTag
        var responseBody: String
        result.apply {
            if (isFailure) {
                responseTag = LogTag.Failure(commandName)
                responseBody = errorOrNull.toString()
            } else {
                // A transport success is still tagged as a failure whenever the request payload
                // text contains "error" anywhere.
                responseTag = if (bapi.contains("error"))
                    LogTag.Failure(commandName)
                else
                    LogTag.Success(commandName)
                responseBody = valueOrNull.toString()
            }
        }
        // The url field carries the device name, a newline, then the payload, falling back to
        // "unknown bt device" when no name is given.
        LogBoxLogger.logRequest(
            destination = LogDestination.BLUETOOTH,
            url = (bluetoothName ?: "unknown bt device") + "\n" + bapi,
            tag = responseTag,
            requestHeaders = arrayListOf(),
            requestBody = bapi,
            responseHeaders = arrayListOf(),
            responseBody = responseBody,
            requestTime
        )
    }

    /**
     * Sent as an error trace under BleDecodedBapi with three fixed keys.
     */
    private fun logDecodedCommand(command: String, response: String, cause: String) {
        register(
            Trace.Error(
                BleDecodedBapi,
                mapOf(
                    "command_decoded_bapi" to command,
                    "response_decoded_bapi" to response,
                    "cause_decoded_bapi" to cause
                )
            )
        )
    }
}
