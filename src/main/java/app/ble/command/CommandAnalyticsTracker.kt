/*
 * Sends Bluetooth command traces to analytics, adding device details and the operation name to the
 * caller's parameters. Successful commands are logged at info level. Failures are logged at debug
 * level with the exception attached. Both do nothing when no analytics instance was supplied. Two
 * string helpers let callers pull the operation out of a raw command's JSON payload and skip
 * commands containing certain markers before tracking.
 */
package app.ble.command

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice
import com.google.gson.Gson
import com.google.gson.JsonObject
import logging.LogHelper

class CommandAnalyticsTracker(private val analytics: Analytics?) {
    fun track(command: BleCommand, privorioBTDevice: BtDevice?, params: Map<String, Any>? = null) {
        analytics?.track(
            AnalyticsEvent.LogTrace(
                command.name,
                LogLevel.InfoLevel,
                LogSource.SdkSource,
                null,
                HashMap(params?.plus(buildAnalyticsParams(privorioBTDevice, command)) ?: buildAnalyticsParams(privorioBTDevice, command))
            )
        )
    }

    fun trackError(command: BleCommand, privorioBTDevice: BtDevice?, params: Map<String, Any>, error: BleException? = null) {
        analytics?.track(
            AnalyticsEvent.LogTrace(
                command.name,
                LogLevel.DebugLevel,
                LogSource.SdkSource,
                error,
                HashMap(params.plus(buildAnalyticsParams(privorioBTDevice, command)))
            )
        )
    }

    fun extractBapi(command: String): String {
        var bapi = "error getting bapi"
        try {
            // The command carries a JSON payload whose "met" field names the operation
            val regex = Regex("\\{.*\\}")
            val matchResult = regex.find(command)

            val bapiString = matchResult?.value
            // A command with no braces or with invalid JSON ends in the catch, and a missing met
            // field also keeps the fallback text.
            bapi = Gson().fromJson(bapiString, JsonObject::class.java).get("met")?.asString ?: bapi
        } catch (e: Exception) {
            LogHelper.warning("Error extracting bapi before track", e)
        }

        return bapi
    }

    fun isTrackable(command: String): Boolean {
        return !command.contains("r_dat") && !command.contains("r_sta") && !command.contains("r_lck")
    }

    private fun buildAnalyticsParams(privorioBTDevice: BtDevice?, command: BleCommand): Map<String, Any> {
        return mapOf(
            "peripheral_ble_module" to (privorioBTDevice?.getModule()?.name ?: "not_set"),
            "peripheral_scan_rssi" to privorioBTDevice?.rssi.toString(),
            "peripheral_cached" to privorioBTDevice?.isCached.toString(),
            OPERATION to command.name
        )
    }

    companion object {
        private const val OPERATION = "operation"
    }
}
