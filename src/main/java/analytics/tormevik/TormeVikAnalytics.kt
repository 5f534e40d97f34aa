/*
 * Reports the smart charging info flow: welcome, start and started are prebuilt Trace objects in
 * the companion and are reused on every call, while trackError builds a fresh ErrorTrace each time
 * because it carries the caller's description.
 */
package analytics.tormevik

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class TormeVikAnalytics constructor(private val analytics: Analytics) {

    companion object {
        private val welcomeEvent = Trace.ScreenTrace(Screen("smart_charging_info_welcome"))
        private val startEvent = Trace.ActionTrace(ChargerString("smart_charging_info_start"))
        /**
         * Unlike its neighbours this one is kept unwrapped, and it shares its text with
         * startEvent.
         */
        private val startErrorEvent = CyraTra("smart_charging_info_start")
        private val startedEvent = Trace.EventTrace(ChargerLabel("smart_charging_info_started_success"))
    }

    fun trackWelcome() {
        analytics.track(welcomeEvent)
    }

    fun trackStart() {
        analytics.track(startEvent)
    }

    fun trackStarted() {
        analytics.track(startedEvent)
    }

    fun trackError(errorDescription: String) {
        analytics.track(Trace.ErrorTrace(startErrorEvent, mapOf(Pair("description", errorDescription))))
    }
}
