/*
 * Records cloud-connectivity analytics: each track method builds a fresh parameter map from the
 * given screen and the currently selected charger, pairs it with a fixed event name in a trace,
 * and passes that to Analytics. Enable and skip are sent as action traces, while the BLE-connected
 * event is sent as a screen trace.
 */
package charger.cloud

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.charger13.ChargerProvider
import app.screen.AppScreen

class CloudConnectivityAnalytics(
    private val analytics: Analytics,
    private val chargerProvider: ChargerProvider
) {

    /**
     * A new map is built on every call, so events never share parameters, and charger_id is read
     * at call time, so it reflects whichever charger is current when the event fires.
     */
    private fun buildEventParams(source: AppScreen): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["source"] = source.value()
        // Falls back to 0 when no charger is currently selected
        val chargerId = chargerProvider.getCurrentCharger()?.chargerId
            ?: 0L
        params["charger_id"] = chargerId
        return params
    }

    fun trackEnableCloud(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                EnableCloudEvent,
                buildEventParams(source)
            )
        )
    }

    fun trackSkipCloud(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                SkipCloudEvent,
                buildEventParams(source)
            )
        )
    }

    fun trackBleConnected(source: AppScreen) {
        analytics.track(
            Trace.ScreenTrace(
                BleConnectedEvent,
                buildEventParams(source)
            )
        )
    }

    companion object {
        private val EnableCloudEvent: ChargerString = ChargerString("enable_cloud_connectivity")
        private val SkipCloudEvent: ChargerString = ChargerString("skip_cloud_connectivity")
        private val BleConnectedEvent: Screen = Screen("ble_connected")
    }


}
