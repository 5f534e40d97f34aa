/*
 * Builds an analytics trace for a failed charger connection, with the exception's payload entries
 * attached as event parameters.
 */
package app.bluetooth

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import privorio.bluetooth.BleException

internal object ErrorReporter {

    /**
     * A null payload produces an empty map, and later duplicate keys overwrite earlier ones.
     */
    fun BleException.toExtras(): HashMap<String, Any?> = HashMap<String, Any?>().apply {
        payload?.let { p ->
            p.forEach {
                put(it.key, it.value)
            }
        }
    }

    fun Analytics.reportConnectionError(error: BleException) {
        track(
            AnalyticsEvent.LogTrace(
                value = "Bluetooth Library: Connection to charger failed",
                level = LogLevel.DebugLevel,
                source = LogSource.SdkSource,
                params = error.toExtras()
            )
        )
    }
}
