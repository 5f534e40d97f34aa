/*
 * Sends two fixed analytics events for the Bluetooth PIN configuration: trackPinConfig sends a
 * screen trace and trackPinConfigChange sends an action trace.
 */
package app.bluetooth3

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class EvnoRelAnalytics(private val analytics: Analytics) {
    fun trackPinConfigChange() = analytics.track(Trace.ActionTrace(pinConfigChangeEvent))
    fun trackPinConfig() = analytics.track(Trace.ScreenTrace(pinConfigEvent))

    /**
     * The event objects are built once and shared by every call.
     */
    companion object {
        private val pinConfigEvent = Screen("bluetooth_pin_config")
        private val pinConfigChangeEvent = ChargerString("bluetooth_pin_config_change")
    }
}
