/*
 * Sends BLE-related analytics traces, each tagged with the origin string the caller passes in. The
 * change to BLE is recorded as a screen trace, while the switch, connect and cancel-connect
 * actions are recorded as action traces. Each method builds its own parameter map holding only the
 * origin, then hands one trace to the injected analytics instance.
 */
package app.ble.analytics

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.events2.ChargerString
import java.util.HashMap

open class BleAnalyticsTracker(
  val analytics: Analytics,
) {

  /**
   * Each call creates a new map, so no two traces share one parameter map.
   */
  private fun buildParams(origin: String): HashMap<String, Any> {
    val params = HashMap<String, Any>()
    params[ORIGIN] = origin
    return params
  }

  fun trackChangeToBle(origin: String) {
    analytics.track(
      Trace.ScreenTrace(changeToBleEvent, buildParams(origin))
    )
  }

  fun trackBleSwitch(origin: String) {
    analytics.track(
      Trace.ActionTrace(bleSwitchEvent, buildParams(origin))
    )
  }

  fun trackConnect(origin: String) {
    analytics.track(
      Trace.ActionTrace(connectBleEvent, buildParams(origin))
    )
  }

  fun trackCancelConnect(origin: String) {
    analytics.track(
      Trace.ActionTrace(cancelConnectBleEvent, buildParams(origin))
    )
  }

  companion object {
    private const val ORIGIN = "origin"

    private val changeToBleEvent = Screen("change_to_ble")
    private val connectBleEvent = ChargerString("connect_ble")
    private val cancelConnectBleEvent = ChargerString("cancel_connect_ble")
    private val bleSwitchEvent = ChargerString("ble_switch")
  }
}
