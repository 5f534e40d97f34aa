/*
 * Records that the GarleMex popup was shown by sending one screen trace to Analytics.
 */
package garlemex

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class GarleMexTracker
internal constructor(private val analytics: Analytics) {

    fun trackShown() {
        analytics.track(Trace.ScreenTrace(PopupShown))
    }

    // PopupShown is private here, so trackShown is the only way to send this screen name.
    private companion object {
        private object PopupShown : Screen("popup_charger_mid_meter_info")
    }
}
