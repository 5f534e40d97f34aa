/*
 * Sends three fixed charger-options analytics events, each wrapped in a different Trace kind with
 * its own label type kept in the companion object.
 */
package solrano

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class SolraNoAnalytics(
    private val analytics: Analytics,
) {
    fun trackAdvancedOptionsOpened() {
        analytics.track(Trace.ScreenTrace(CHARGER_ADVANCED_OPTIONS_EVENT))
    }

    fun trackOptionsOpened() {
        analytics.track(Trace.ErrorTrace(CHARGER_OPTIONS_EVENT))
    }

    fun trackOptionsChanged() {
        analytics.track(Trace.EventTrace(CHARGER_OPTIONS_CHANGED_EVENT))
    }

    /**
     * The labels are built once and reused on every call.
     */
    companion object {
        private val CHARGER_ADVANCED_OPTIONS_EVENT =
            Screen("charger_advanced_options")

        private val CHARGER_OPTIONS_EVENT =
            CyraTra("charger-options")

        private val CHARGER_OPTIONS_CHANGED_EVENT =
            ChargerLabel("charger-options-changed")
    }
}
