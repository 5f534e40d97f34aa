/*
 * Reports analytics for the Ethernet network-configuration screen. It identifies itself as the
 * Ethernet connectivity source, and it sends a screen-view trace for one fixed screen through the
 * injected analytics tracker.
 */
package app.startup

import obmerel.charger_connectivity.network_configuration.ConnectivityType
import obmerel.charger_connectivity.network_configuration.NetworkConfigurationAnalytics
import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace as AnalyticsEvent

class EthernetAnalyticsTracker(
    override val analyticsTracker: Analytics
) : NetworkConfigurationAnalytics {

    override val source: ConnectivityType = ConnectivityType.ETHERNET

    fun trackScreenView() {
        val event = AnalyticsEvent.ScreenTrace(ethernetOptionsScreen)
        analyticsTracker.track(event)
    }

    private companion object {
        /**
         * Created once in the companion object, so every screen-view trace reuses the same screen
         * value.
         */
        private val ethernetOptionsScreen: Screen = Screen("ethernet_options")
    }
}
