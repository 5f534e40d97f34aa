/*
 * Sends a screen trace when the mid meter troubleshooting popup is shown. Every call reuses one
 * private singleton screen event.
 */
package app.charger.midmeter

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class MidMeterTroubleShootingTracker(
    private val analytics: Analytics
) {
    fun trackPopupShown() = analytics.track(Trace.ScreenTrace(PopupShownEvent))

    private companion object {
        private object PopupShownEvent : Screen("popup_charger_mid_troubleshooting")
    }
}
