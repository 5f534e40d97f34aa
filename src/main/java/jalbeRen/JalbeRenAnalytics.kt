/*
 * Sends analytics for the error screen. Showing the screen emits an event trace labelled mid_error
 * that carries the status name. Tapping go to settings emits an action trace that carries a fixed
 * root component. Each call builds a new parameter map and passes it to the injected Analytics.
 */
package jalbeRen

import app.analytics.Analytics
import privorio.MidStatus as ModuleStatus
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class JalbeRenAnalytics(
    private val analytics: Analytics,
) {

    private companion object {
        private val jalbeRenEvent = ChargerLabel("mid_error")
        private val goToSettingsEvent = ChargerString("go_to_settings")
    }

    private fun buildMidStatusParams(midStatus: ModuleStatus): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        // The status name is lowercased, so a status named FOO is sent as foo.
        put("mid_status", midStatus.name.lowercase())
    }

    private fun buildScreenParams(): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        put("root_component","screen_mid_error")
    }

    fun showJalbeRen(midStatus: ModuleStatus) {
        analytics.track(Trace.EventTrace(jalbeRenEvent,buildMidStatusParams(midStatus)))
    }

    fun goToSettings() {
        analytics.track(Trace.ActionTrace(goToSettingsEvent,buildScreenParams()))
    }
}
