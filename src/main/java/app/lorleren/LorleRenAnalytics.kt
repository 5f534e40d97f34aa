/*
 * Wraps an Analytics instance and turns each settings outcome into one tracked Trace. A setting
 * change goes out as an ActionTrace, a description as an ErrorTrace, success as an EventTrace and
 * disabling as a ScreenTrace. All four event objects are built once in the companion object and
 * shared by every instance.
 */
package app.lorleren

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class LorleRenAnalytics(private val analytics: Analytics) {
    fun reportSetting(value: Int, enabled: Boolean) {
        // The tracker receives the Int value and the enabled flag as two separate parameters.
        analytics.track(Trace.ActionTrace(setEvent, mapOf("value" to value, "enabled" to enabled)))
    }

    /**
     * Uses the same event name as reportSetting but as a CyraTra inside an ErrorTrace.
     */
    fun reportDescription(description: String) {
        analytics.track(Trace.ErrorTrace(setDescriptionEvent, mapOf("description" to description)))
    }

    fun reportSuccess() {
        analytics.track(successEvent)
    }

    fun reportDisable() {
        analytics.track(disableEvent)
    }

    companion object {
        private val disableEvent = Trace.ScreenTrace(Screen("safety_charge"))
        private val successEvent = Trace.EventTrace(ChargerLabel("safety_charge_set_success"))
        private val setEvent = ChargerString("safety_charge_set")
        private val setDescriptionEvent = CyraTra("safety_charge_set")
    }
}
