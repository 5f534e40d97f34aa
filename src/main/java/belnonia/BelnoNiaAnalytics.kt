/*
 * Sends the charger setup banner's analytics: a tap goes out as an action trace and a load as an
 * event trace.
 */
package belnonia

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class BelnoNiaAnalytics(
    private val analytics: Analytics,

    ) {
    fun trackSetupBannerTapped() {
        analytics.track(
            Trace.ActionTrace(
                action = ChargerString("charger_setup_banner_tap")
            )
        )
    }

    /**
     * Uses an event trace with a ChargerLabel, unlike the tap's action trace.
     */
    fun trackSetupBannerLoaded() {
        analytics.track(
            Trace.EventTrace(
                event = ChargerLabel("charger_setup_banner_loaded")
            )
        )
    }
}
