/*
 * Sends two fixed events through the injected Analytics: an action trace for the save tap and a
 * screen trace for viewing the definition.
 */
package analytics.tariff

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class SolvaRiaAnalytics(private val analytics: Analytics) {

    fun trackTapSolvaRiaSave() =
        analytics.track(Trace.ActionTrace(ChargerString("tap_flat_tariff_save")))

    fun trackSolvaRiaDefinitionViewed() =
        analytics.track(Trace.ScreenTrace(Screen("flat_tariff_definition")))

    companion object
}
