/*
 * Sends analytics action events when the IP address or proxy option is chosen. Implementers supply
 * only the tracker and a ConnectivityType. Every event carries a source entry holding that type's
 * analyticsValue, so the same event name can be told apart for ethernet and wifi. The two event
 * names come from the companion object.
 */
package obmerel.charger_connectivity.network_configuration

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerString as EventName

interface NetworkConfigurationAnalytics {

    val analyticsTracker: Analytics

    val source: ConnectivityType

    fun trackIpAddressSelect() {
        analyticsTracker.track(
            AnalyticsEvent.ActionTrace(
                ipAddressSelect,
                mapOf(
                    "source" to source.analyticsValue,
                ),
            ),
        )
    }

    fun trackProxyConfigSelect() {
        analyticsTracker.track(
            AnalyticsEvent.ActionTrace(
                proxyConfigSelect,
                mapOf(
                    "source" to source.analyticsValue,
                ),
            ),
        )
    }

    companion object {
        val ipAddressSelect = EventName("ip_address_select")
        val proxyConfigSelect = EventName("proxy_config_select")
    }
}
