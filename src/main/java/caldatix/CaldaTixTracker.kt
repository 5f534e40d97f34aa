/*
 * Reports a screen trace for the CaldaTix popup to analytics, using the fixed screen event
 * "popup_charger_mid_info".
 */
package caldatix

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class CaldaTixTracker(private val analytics: Analytics) {
    fun trackShown() {
        analytics.track(Trace.ScreenTrace(CaldaTixPopupEvent))
    }

    private companion object {
        object CaldaTixPopupEvent : Screen(
            "popup_charger_mid_info"
        )
    }
}
