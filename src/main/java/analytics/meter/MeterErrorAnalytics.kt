/*
 * Reports meter-error analytics through the injected Analytics tracker. Two methods send the same
 * "meter_error" event trace and differ only in the meter_error_details value, while
 * logGoToSettings sends an action trace tagged with a fixed root_component. Each call builds a
 * fresh parameter map, so calls share no state and may come in any order.
 */
package analytics.meter

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import java.util.HashMap

class MeterErrorAnalytics(private val analytics: Analytics) {

    /**
     * Wraps the detail text in a one-entry map that becomes the event's parameters.
     */
    private fun meterErrorParams(meterErrorDetails: String): HashMap<String, Any> {
        return hashMapOf(
            "meter_error_details" to meterErrorDetails
        )
    }

    private fun rootComponentParams(): HashMap<String, Any> {
        return hashMapOf(
            "root_component" to "screen_meter_error"
        )
    }

    fun logLimitInvalid() {
        analytics.track(Trace.EventTrace(meterErrorEvent, meterErrorParams("limit_invalid_measurement")))
    }

    fun logQueuedMeterFailed() {
        analytics.track(Trace.EventTrace(meterErrorEvent, meterErrorParams("queued_meter_failed")))
    }

    fun logGoToSettings() {
        analytics.track(Trace.ActionTrace(goToSettingsEvent, rootComponentParams()))
    }

    private companion object {
        private val meterErrorEvent = ChargerLabel("meter_error")
        private val goToSettingsEvent = ChargerString("go_to_settings")
    }
}
