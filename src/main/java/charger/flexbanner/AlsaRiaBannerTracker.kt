/*
 * Sends one fixed analytics event, flex_banner_loaded as a charger label, each time
 * trackBannerLoaded is called.
 */
package charger.flexbanner

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace

class AlsaRiaBannerTracker(private val analytics: Analytics) {
    fun trackBannerLoaded() = analytics.track(Trace.EventTrace(bannerLoadedEvent))

    companion object {
        private val bannerLoadedEvent = ChargerLabel("flex_banner_loaded")
    }
}
