package app.ble.analytics

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import events.TrackingEvent
import java.util.HashMap

internal open class BleAnalyticsTracker(
  val analytics: Analytics,
) {

  /**
   * Each call builds a new map holding only the origin, so no two events share a parameter map.
   */
  private fun buildParams(origin: String): HashMap<String, Any> {
    val params = HashMap<String, Any>()
    params[ORIGIN] = origin
    return params
  }

  /**
   * This is sent as a screen event. The other three methods send trace events.
   */
  fun trackChangeToBle(origin: String) {
    analytics.track(
      TrackingEvent.ScreenEvent(changeToBleEvent, buildParams(origin))
    )
  }

  fun trackBleSwitch(origin: String) {
    analytics.track(
      TrackingEvent.TraceEvent(bleSwitchEvent, buildParams(origin))
    )
  }

  fun trackConnect(origin: String) {
    analytics.track(
      TrackingEvent.TraceEvent(connectBleEvent, buildParams(origin))
    )
  }

  fun trackCancelConnect(origin: String) {
    analytics.track(
      TrackingEvent.TraceEvent(cancelConnectBleEvent, buildParams(origin))
    )
  }

  companion object {
    private const val ORIGIN = "origin"

    private val changeToBleEvent = Screen("change_to_ble")
    private val connectBleEvent = Trace("connect_ble")
    private val cancelConnectBleEvent = Trace("cancel_connect_ble")
    private val bleSwitchEvent = Trace("ble_switch")
  }
}
