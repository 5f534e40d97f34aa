package app.welbevia

import app.analytics.Analytics
import app.error4.AppException
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import analytics2.exceptionMetrics
import app.screen.AppScreen

/**
 * Tracker class to consolidate all analytic events logged for the Wifi Join flow.
 */
class WelbeViaTracker(
  private val analytics: Analytics,
) {
  /**
   * Each event is wrapped in the analytics type used by its trace kind: screen, action, error or
   * plain event.
   */
  companion object {
    private val SET_PASSWORD_EVENT = Screen("setup_wifi_password")
    private val JOIN_NETWORK_EVENT = ChargerString("join_wifi_network")
    private val CONFIGURATION_EVENT = CyraTra("wifi_configuration")
    private val CONFIGURATION_SUCCESS_EVENT = ChargerLabel("wifi_configuration_success")
  }

  /**
   * A new map is built on each call, so events never share parameters.
   */
  private fun sourceParams(source: AppScreen): HashMap<String, Any> {
    return HashMap<String, Any>().apply { putSource(source) }
  }

  private fun HashMap<String, in Any>.putSource(source: AppScreen) {
    // put overwrites any existing "source" entry, including one that came from error metrics.
    put("source", source.value())
  }

  /**
   * Tracks a join network request in the [JOIN_NETWORK_EVENT] event.
   *
   * @param ssid Name of the network that the user is trying to connect to.
   * @param source Source screen of this event.
   */
  fun trackNetworkSelected(ssid: String, source: AppScreen) {
    val params = HashMap<String, Any>()
    params["wifi_ssid"] = ssid
    params.putSource(source)
    analytics.track(Trace.ActionTrace(JOIN_NETWORK_EVENT, params))
  }

  /**
   * Tracks an erroneous join attempt in the [CONFIGURATION_EVENT] event.
   *
   * @param source Source screen of the error.
   * @param error Error that lead to failure.
   */
  fun trackJoinFailed(source: AppScreen, error: AppException) {
    // putSource adds to the map returned by exceptionMetrics.
    val params = error.exceptionMetrics()
    params.putSource(source)

    analytics.track(Trace.ErrorTrace(CONFIGURATION_EVENT, params))
  }

  /**
   * Tracks a successful configuration of a charger joining a wifi network in the [CONFIGURATION_SUCCESS_EVENT] event.
   *
   * @param source Source screen of the success event.
   */
  fun trackJoinSucceeded(source: AppScreen) {
    analytics.track(Trace.EventTrace(CONFIGURATION_SUCCESS_EVENT, sourceParams(source)))
  }

  /**
   * Tracks arrival to the Set password screen in the [SET_PASSWORD_EVENT] screen event.
   *
   * @param source Source screen of the configuration process.
   */
  fun trackPasswordSetup(source: AppScreen) {
    analytics.track(Trace.ScreenTrace(SET_PASSWORD_EVENT, sourceParams(source)))
  }
}
