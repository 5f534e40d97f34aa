/*
 * Reports max-charging-limit events to Analytics. Screen and success traces are built once in the
 * companion and reused on every call. Failure and value traces are built per call around a
 * one-entry map.
 */
package app.valmevo.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class MaxValmeVoAnalytics(private val analytics: Analytics) {

    fun trackScreenOpened() {
        analytics.track(MAX_CHARGING_LIMIT_SCREEN_EVENT)
    }

    fun trackSetSuccess() {
        analytics.track(SET_SUCCESS_EVENT)
    }

    fun trackSetFailed(description: String) {
        analytics.track(Trace.ErrorTrace(SET_ERROR_EVENT, mapOf("description" to description)))
    }

    /**
     * The chosen limit goes in unconverted as an Int under key value, so 80 sends value=80.
     */
    fun trackSetValue(value: Int) {
        analytics.track(Trace.ActionTrace(SET_VALUE_EVENT, mapOf("value" to value)))
    }

    companion object {
        private val MAX_CHARGING_LIMIT_SCREEN_EVENT = Trace.ScreenTrace(Screen("max_charging_limit"))
        private val SET_SUCCESS_EVENT = Trace.EventTrace(ChargerLabel("max_charging_limit_set_success"))
        private val SET_VALUE_EVENT = ChargerString("max_charging_limit_set")
        private val SET_ERROR_EVENT = CyraTra("max_charging_limit_set")
    }
}
