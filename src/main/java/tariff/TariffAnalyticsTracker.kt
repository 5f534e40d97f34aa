/*
 * Reports tariff-screen analytics: missing preconditions as event traces sharing one label with a
 * description, taps as action traces, and the electricity cost screen as a screen trace.
 */
package tariff

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class TariffAnalyticsTracker(private val analytics: Analytics) {

    companion object {}

    /**
     * trackingName becomes the description value, e.g. SW_VERSION sends sw_version.
     */
    enum class PreconditionType(val trackingName: String) {
        TIMEZONE("timezone"),
        CURRENCY("currency"),
        SW_VERSION("sw_version")
    }

    /**
     * All three missing-precondition calls share the missing_tariff_preconditions label and differ
     * only in description.
     */
    private fun trackPrecondition(preconditionTracker: PreconditionType) {
        analytics.track(
            Trace.EventTrace(
                ChargerLabel("missing_tariff_preconditions"),
                hashMapOf<String, Any>(
                    "description" to preconditionTracker.trackingName
                )
            )
        )
    }

    fun trackCurrencyMissing() {
        trackPrecondition(PreconditionType.CURRENCY)
    }

    fun trackTimezoneMissing() {
        trackPrecondition(PreconditionType.TIMEZONE)
    }

    fun trackSwVersionMissing() {
        trackPrecondition(PreconditionType.SW_VERSION)
    }

    /**
     * Tap actions send no parameters.
     */
    fun trackCurrencyCellTap() {
        analytics.track(Trace.ActionTrace(ChargerString("tap_currency_cell")))
    }

    fun trackTariffCellTap() {
        analytics.track(Trace.ActionTrace(ChargerString("tap_tariff_cell")))
    }

    /**
     * Logged as a screen trace, not an action.
     */
    fun trackElectricityCostTap() {
        analytics.track(Trace.ScreenTrace(Screen("electricity_cost")))
    }
}
