/*
 * Reports the time-of-use rate definition screen and its taps to the injected Analytics, building
 * a new Trace on every call.
 */
package analytics.tou

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class TouAnalytics(private val analytics: Analytics) {
    fun trackTouDefineRates() {
        analytics.track(Trace.ScreenTrace(Screen("tou_define_rates")))
    }

    /**
     * rateNumber is sent as given under rate_number, and no range is checked here.
     */
    fun trackTouRateTap(rateNumber: Int) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("tap_tou_rate_cell"),
                mapOf("rate_number" to rateNumber)
            )
        )
    }

    fun trackDefineRatesContinue() {
        analytics.track(Trace.ActionTrace(ChargerString("tap_define_rates_continue")))
    }

    companion object
}
