/*
 * Wraps analytics with two fixed banner events, a loaded event trace and a tap action trace, each
 * sent every time its method is called.
 */
package app.ble.pinbanner

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString

class EvnoRelBannerAnalytics(
    private val analytics: Analytics
) {
    fun trackLoaded() {
        analytics.track(AnalyticsEvent.EventTrace(LOADED_EVENT))
    }

    fun trackTap() {
        analytics.track(AnalyticsEvent.ActionTrace(TAP_EVENT))
    }

    private companion object {
        private val LOADED_EVENT = ChargerLabel("bluetooth_pin_banner_loaded")
        private val TAP_EVENT = ChargerString("bluetooth_pin_banner_tap")
    }
}
