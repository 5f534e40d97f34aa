/*
 * Sends the unlink flow's analytics traces through the injected Analytics: a screen trace, a
 * detail action, its success event and an error trace carrying a message. The first three are
 * built once in the companion and reused on every call, and only the error trace is created per
 * call.
 */
package app.tormevik.analytics2

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

class TormeVikAnalytics(private val analytics: Analytics) {
    fun trackDetailUnlink() {
        analytics.track(detailUnlinkEvent)
    }

    /**
     * Reports the failure under the same name as the detail action, with the message as its
     * "description" parameter.
     */
    fun trackUnlinkFailure(message: String) {
        analytics.track(
            ErrorTrace(
                error = detailUnlinkName,
                params = mapOf("description" to message),
            ),
        )
    }

    fun trackDetailUnlinkSuccess() {
        analytics.track(detailUnlinkSuccessEvent)
    }

    fun trackUnlink() {
        analytics.track(unlinkEvent)
    }

    companion object {
        /**
         * Each trace type wraps its name in its own wrapper type.
         */
        private val unlinkEvent = ScreenTrace(screen = Screen("smart_charging_unlink_ev"))
        private val detailUnlinkEvent = ActionTrace(action = ChargerString("smart_charging_ev_detail_unlink"))
        private val detailUnlinkSuccessEvent = EventTrace(event = ChargerLabel("smart_charging_ev_detail_unlink_success"))
        /**
         * Uses the same string as detailUnlinkEvent, but as a CyraTra, so that failures are
         * reported under the action's name.
         */
        private val detailUnlinkName = CyraTra("smart_charging_ev_detail_unlink")
    }
}
