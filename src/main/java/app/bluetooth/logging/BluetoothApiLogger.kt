/*
 * Sends BAPI requests to a charger over Bluetooth, logs each exchange and turns the reply into a
 * result typed with SDK-internal errors. invokeCommand serializes the request, times the sendData
 * call with the injected clock and normalises the transport outcome with mapToBluetoothResult. It
 * then passes the raw reply to logBluetoothResult before decoding anything. Decoding tries an
 * error reply first and the expected response class second, and a reply that fits neither is
 * reported through logCommandDecoded.
 */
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
import bapi.request.MethodRequest
import bapi.response.ErrorBluetoothResponse
import charger.status3.Payload
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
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
        /**
         * Event name under which logCommandDecoded registers replies that could not be decoded.
         */
        object BleDecodedBapi : CyraTra("ble_decoded_bapi")
    }

    /** The scope given to the constructor, under the name subclasses read it by. */
    protected val coroutineScope: CoroutineScope get() = coroutineContext

    fun formatChargerId(chargerId: Long) = chargerId.formatSerialNumber()

    /**
     * A charger id takes priority over the Bluetooth name, and with both null the name is an empty
     * string; for example (null, "WB-1") gives "WB-1".
     */
    protected fun resolveDeviceName(chargerId: Long?, bluetoothName: String?): String =
        when {
            chargerId != null -> formatChargerId(chargerId)
            bluetoothName != null -> bluetoothName
            else -> ""
        }

    /**
     * A success with a null value becomes an EmptyResponse failure, so callers never see
     * Success(null) from the transport. A failure whose error is absent or cannot be mapped
     * becomes MappingToBluetoothErrorFailed.
     */
    inline fun <T> PrivorioResult<out PrivorioBleException, T>.mapToBluetoothResult(): PrivorioResult<SdkInternalError, T> =
        if (this.isSuccess) {
            valueOrNull
                ?.toSuccess()
                ?: SdkInternalDomainError.EmptyResponse.toFailure()
        } else {
            (errorOrNull?.toBluetoothError())
                ?.toFailure()
                ?: SdkInternalBluetoothError.MappingToBluetoothErrorFailed.toFailure()
        }

    /**
     * Sends a BAPI request to the charger, logs the reply and decodes it: an error reply first,
     * otherwise the expected response T, which responseMapper turns into the result (null when the
     * response holds no data).
     */
    internal suspend inline fun <reified T, R> invokeCommand(
        chargerId: Long,
        sdkRequest: MethodRequest<*>,
        noinline responseMapper: (T) -> R?,
    ): PrivorioResult<SdkInternalError, R?> = invokeCommand(chargerId, sdkRequest, T::class.java, responseMapper)

    /**
     * Overload taking an explicit Class, which the reified overload forwards to, for callers
     * without a reified type.
     */
    internal suspend fun <T, R> invokeCommand(
        chargerId: Long,
        sdkRequest: MethodRequest<*>,
        responseClass: Class<T>,
        responseMapper: (T) -> R?,
    ): PrivorioResult<SdkInternalError, R?> {
        // Each call builds its own Gson with the BAPI serializer registered for the request's
        // runtime class, and serializeNulls writes null fields out explicitly.
        val requestJson = GsonBuilder().serializeNulls()
            .registerTypeAdapter(sdkRequest.javaClass, BapiUtils.PrivorioBapiSerializer<MethodRequest<*>>())
            .create()
            .toJson(sdkRequest)
        // chargerId is never null here, so the logged name is always the formatted serial number.
        val deviceName = resolveDeviceName(chargerId, null)
        // The measured time covers only the send and the result mapping, not logging or decoding.
        val startTime = systemDateHelper.currentMillis()
        val result = bluetoothManager.sendData(Payload.BapiPayload(requestJson), 90_000L).mapToBluetoothResult()
        // Logging happens before decoding, so replies that later fail to decode are still logged
        // with their raw text.
        logBluetoothResult(deviceName, systemDateHelper.currentMillis() - startTime, requestJson, result)
        // A transport failure keeps its mapped error and skips decoding entirely.
        return when (result) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> try {
                // A reply without an error object makes this throw, which sends it on to the
                // expected response.
                Gson().fromJson(result.value, ErrorBluetoothResponse::class.java).error.code.toBluetoothErrorFromCode().toFailure()
            } catch (errorParseException: Exception) {
                // When responseMapper returns null, the result is Success(null) rather than a
                // failure.
                try {
                    PrivorioResult.Success(responseMapper(Gson().fromJson(result.value, responseClass)))
                } catch (e: Exception) {
                    // The exception's cause may be null, in which case the trace records the text
                    // "null".
                    logCommandDecoded(requestJson, result.value, e.cause.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, result.value).toFailure()
                }
            }
        }
    }

    /**
     * Logs a single exchange to the Bluetooth LogBox destination, with a success or failure tag
     * chosen from the result and its payload text.
     */
    protected fun logBluetoothResult(
        bluetoothName: String?,
        requestTime: Long,
        bapi: String,
        result: PrivorioResult<SdkInternalError, String>
    ) {
        // The fourth quote-delimited segment of the BAPI payload holds the command name
        val commandName = bapi.split("\"")[3]
        // Both vars are assigned in each branch of the apply block below, so neither is read
        // unassigned.
        var responseTag: LogTag
        var responseBody: String
        result.apply {
            if (isFailure) {
                responseTag = LogTag.Failure(commandName)
                // With no error object the body is the text "null".
                responseBody = errorOrNull.toString()
            } else {
                // A transport success is still tagged as a failure whenever the response payload
                // text contains "error" anywhere.
                responseTag = if (valueOrNull?.contains("error") == true)
                    LogTag.Failure(commandName)
                else
                    LogTag.Success(commandName)
                responseBody = valueOrNull.toString()
            }
        }
        // The whole payload is sent as the method, and the URL line is the device name, or
        // "unknown bt device", followed by the payload.
        LogBoxLogger.logRequest(
            destination = LogDestination.BLUETOOTH,
            method = bapi,
            tag = responseTag,
            pathSegments = arrayListOf(),
            urlString = (bluetoothName ?: "unknown bt device") + "\n" + bapi,
            parameters = arrayListOf(),
            body = responseBody,
            time = requestTime
        )
    }

    /**
     * Records a decode failure as an error trace carrying the request, the raw reply and the cause
     * text.
     */
    protected fun logCommandDecoded(command: String, response: String, cause: String) {
        Trace.ErrorTrace(
            BleDecodedBapi,
            mapOf(
                "command_decoded_bapi" to command,
                "response_decoded_bapi" to response,
                "cause_decoded_bapi" to cause
            )
        ).register()
    }
}
