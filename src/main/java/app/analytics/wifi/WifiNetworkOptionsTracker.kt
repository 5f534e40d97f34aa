/*
 * Gives the Wi-Fi network options screen its analytics: it fills the NetworkConfigurationAnalytics
 * contract with the given sink and a fixed WIFI source, and records a screen trace when opened.
 */
package app.analytics.wifi

import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.Screen
import obmerel.charger_connectivity.network_configuration.ConnectivityType
import obmerel.charger_connectivity.network_configuration.NetworkConfigurationAnalytics
import app.analytics.Analytics

class WifiNetworkOptionsTracker(
    analytics: Analytics,
) : NetworkConfigurationAnalytics {

    override val analyticsTracker: Analytics = analytics

    override val source: ConnectivityType = ConnectivityType.WIFI

    /**
     * Each call sends one more screen trace under the same fixed screen name.
     */
    fun trackOpened() {
        analyticsTracker.track(AnalyticsEvent.ScreenTrace(SCREEN_NAME))
    }

    private companion object {
        val SCREEN_NAME = Screen("wifi_network_options")
    }
}
