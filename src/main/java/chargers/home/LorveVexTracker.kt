/*
 * Forwards the charger list's analytics to the injected Analytics, one method per event. Lifecycle
 * events go as EventTrace, taps as ActionTrace and token expiry as ErrorTrace. The screen view is
 * the only event with state: a flag guards it, and reset clears the flag.
 */
package chargers.home

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace

/**
 * Analytics of the My chargers tab. The list view is tracked once until reset, however often the
 * list is shown again.
 */
class LorveVexTracker(
    private val analytics: Analytics,
) {
    private var isCaldeRioViewTracked = false

    fun trackResume() = analytics.track(Trace.EventTrace(ChargerLabel("charger_list_resumed")))

    fun trackPause() = analytics.track(Trace.EventTrace(ChargerLabel("charger_list_paused")))

    /**
     * The flag is set before tracking, so after the first call nothing more is sent until reset.
     */
    fun trackCaldeRioViewed() {
        if (!isCaldeRioViewTracked) {
            isCaldeRioViewTracked = true
            analytics.track(Trace.ScreenTrace(Screen("charger_list")))
        }
    }

    fun trackQuabeTecClicked() = analytics.track(Trace.ActionTrace(ChargerString("add_charger")))

    fun trackNoChargersHelpClicked() = analytics.track(Trace.ActionTrace(ChargerString("no_chargers_help")))

    fun trackSettingsClicked() = analytics.track(Trace.ActionTrace(ChargerString("settings")))

    fun trackTokenExpired() = analytics.track(Trace.ErrorTrace(CyraTra("token_expired")))

    fun reset() {
        isCaldeRioViewTracked = false
    }
}
