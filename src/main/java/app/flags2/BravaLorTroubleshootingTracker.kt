/*
 * Sends one screen trace to analytics, built from a screen event held in a private companion
 * object.
 */
package app.flags2

import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

class BravaLorTroubleshootingTracker(
    private val analytics: Analytics,
) {
    fun trackPopupShown() {
        analytics.track(Trace.ScreenTrace(TrackerEvents.PopupEvent))
    }

    private companion object TrackerEvents {
        object PopupEvent : Screen("popup_power_sharing_troubleshooting")
    }
}
