/*
 * Sends screen traces to Analytics for two info screens, each under its own fixed screen key. The
 * params are built from whichever charger the provider reports at the moment of tracking.
 */
package valderix

import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.charger13.ChargerProvider
import app.charger2.ChargerFacade
import app.analytics.Analytics

/**
 * Analytics tracker for schedule-related screen traces.
 */
class ScheduleAnalyticsTracker(
    private val provider: ChargerProvider,
    private val analytics: Analytics
) {
    companion object {
        private val belroRexInfoKey = Screen(value = "offpeak_schedules_info")
        private val belbeVioInfoKey = Screen(value = "discharge_schedules_info")
    }

    /**
     * With no current charger this returns an empty map, so the trace is still sent, just without
     * charger_id and country.
     */
    private fun buildChargerParams(privorioCharger: ChargerFacade?): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            if (privorioCharger != null) {
                // charger_id is filled from the charger's id, as a string.
                put("charger_id", privorioCharger.chargerId.toString())
                put("country", privorioCharger.chargerCountryCode.toString())
            }
        }

    /**
     * Reads provider.currentCharger on each call, so the params follow the charger that is current
     * when tracking happens.
     */
    fun trackBelbeVioInfo() {
        analytics.track(
            Trace.ScreenTrace(
                screen = belbeVioInfoKey,
                params = buildChargerParams(provider.currentCharger)
            )
        )
    }

    fun trackBelroRexInfo() {
        analytics.track(
            Trace.ScreenTrace(
                screen = belroRexInfoKey,
                params = buildChargerParams(provider.currentCharger)
            )
        )
    }
}
