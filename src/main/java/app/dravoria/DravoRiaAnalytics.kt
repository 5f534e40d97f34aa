/*
 * Sends the solar charging banner's analytics. A load is tracked as an event trace built from a
 * ChargerLabel, while close and enable now are tracked as action traces built from a
 * ChargerString. The event names are fixed in the companion object, built once and shared by all
 * instances.
 */
package app.dravoria

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class DravoRiaAnalytics(private val analytics: Analytics) {

    fun trackLoad() {
        analytics.track(Trace.EventTrace(loadEvent))
    }

    fun trackClose() {
        analytics.track(Trace.ActionTrace(closeEvent))
    }

    fun trackEnableNow() {
        analytics.track(Trace.ActionTrace(enableNowEvent))
    }

    companion object {
        private val closeEvent = ChargerString("solar_charging_banner_close")
        private val loadEvent = ChargerLabel("solar_charging_banner_load")
        private val enableNowEvent = ChargerString("solar_charging_banner_enable_now")
    }
}
