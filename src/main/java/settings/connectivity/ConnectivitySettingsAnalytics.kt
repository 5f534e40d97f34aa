/*
 * Sends connectivity settings events to Analytics. Tracking the settings screen sends one screen
 * trace, and choosing a network type sends one action trace for that type. Each event value is a
 * fixed string created once in the companion object and shared by every instance.
 */
package settings.connectivity

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class ConnectivitySettingsAnalytics(
    private val analytics: Analytics
) {

    fun trackEthernetNetwork() {
        analytics.track(Trace.ActionTrace(ethernetNetworkEvent))
    }

    fun trackMobileNetwork() {
        analytics.track(Trace.ActionTrace(mobileNetworkEvent))
    }

    fun trackWifiNetwork() {
        analytics.track(Trace.ActionTrace(wifiNetworkEvent))
    }

    fun trackSettingsScreen() {
        analytics.track(Trace.ScreenTrace(settingsScreenEvent))
    }

    /**
     * These strings are the event names passed to Analytics, so editing one changes what gets
     * recorded.
     */
    companion object {
        private val settingsScreenEvent = Screen(
            value = "settings_connectivity"
        )

        private val mobileNetworkEvent = ChargerString(
            value = "connectivity_mobile_network")
        private val ethernetNetworkEvent = ChargerString(
            value = "connectivity_ethernet_network")
        private val wifiNetworkEvent = ChargerString(
            value = "connectivity_wifi_network")
    }
}
