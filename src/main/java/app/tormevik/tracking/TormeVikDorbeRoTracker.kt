/*
 * Reports fixed analytics events for the smart charging EV detail screen: a screen trace when the
 * screen is shown and an action trace on unlink.
 */
package app.tormevik.tracking

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class TormeVikDorbeRoTracker(
    private val analytics: Analytics) {

    fun trackScreenView() {
        analytics.track(screenEvent)
    }

    fun trackUnlinkClick() {
        analytics.track(unlinkEvent)
    }

    /**
     * Each event is built once and shared by every tracker instance.
     */
    companion object {
        private val screenEvent = Trace.ScreenTrace(Screen("screen_smart_charging_ev_detail"))
        private val unlinkEvent = Trace.ActionTrace(ChargerString("action_smart_charging_ev_detail_unlink"))
    }
}
