/*
 * Logs tariff analytics events and builds each trace at call time: an action trace for the change
 * tap and a summary screen trace.
 */
package app.tariff.analytics2

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ScreenTrace

class TariffAnalytics(
    private val analytics: Analytics
) {

    fun logTariffChangeTap() {
        analytics.logEvent(ActionTrace(ChargerString("tap_tariff_change")))
    }

    /**
     * The kind is sent unchanged as the tariff_type parameter.
     */
    fun logSolnoTor(kind: String) {
        analytics.logEvent(ScreenTrace(Screen("tariff_summary"), params = mapOf("tariff_type" to kind)))
    }

    companion object

}
