/*
 * Turns Wi-Fi setup screen activity into analytics traces sent through the injected Analytics.
 * Each public method builds one trace, and its kind follows what happened: ScreenTrace for shown
 * screens, ActionTrace for taps, EventTrace for scan and status results, and ErrorTrace for
 * failures. The params go into a fresh HashMap on every call. That map's "source" entry holds
 * either the calling screen's value or the WIFI feature key. The class keeps no state beyond the
 * Analytics reference, so its methods can be called in any order and any number of times.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import app.error4.AppException as DomainException
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import obmerel.feature_keys.FeatureKey
import analytics2.exceptionMetrics
import app.screen.AppScreen
import app.analytics.Analytics

class WifiAnalyticsTracker(private val analytics: Analytics) {

    /**
     * Params hold only "source", set to the given screen's value.
     */
    fun trackSetupWifiShown(source: AppScreen) {
        analytics.track(
            Trace.ScreenTrace(
                screen = setupWifiScreen,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackEnableWifiClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = enableWifiAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackDisableWifiClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = disableWifiAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackSelectWifiNetworkClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = selectWifiNetworkAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackSelectMoreInfoClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = selectMoreInfoAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackScanAgainClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = scanAgainAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackPullToRefresh(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = pullToRefreshAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackRestartChargerClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = restartChargerAction,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackTryAgainClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = tryAgainAction,
                params = buildSourceParams(source),
            )
        )
    }

    /**
     * The exit modal methods and trackTapBack fill "source" with FeatureKey.WIFI's value through
     * buildWifiSourceParams. All four therefore report the same source whichever screen they are
     * called from.
     */
    fun trackExitModalShown(trackingSource: AppScreen) {
        analytics.track(
            Trace.ScreenTrace(
                screen = exitModalScreen,
                params = buildWifiSourceParams(),
            )
        )
    }

    fun trackExitModalAccepted(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = exitModalAcceptAction,
                params = buildWifiSourceParams(),
            )
        )
    }

    fun trackExitModalCancelled(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = exitModalCancelAction,
                params = buildWifiSourceParams(),
            )
        )
    }

    /**
     * Example: trackWifiStatus(screen, WifiStatus.CONNECTED, 42) sends {"wifi_status":
     * "connected", "source": screen.value(), "charger_wifi_signal": 42}. With the default null
     * signal, only the first two keys are sent.
     */
    fun trackWifiStatus(source: AppScreen, wifiStatus: WifiStatus, wifiSignal: Int? = null) {
        analytics.track(
            Trace.EventTrace(
                event = statusWifiScreen,
                params = HashMap<String, Any>().apply {
                    // The enum's lowercase string goes into the map, not the enum name.
                    put("wifi_status", wifiStatus.value)
                    addSource(this, source)
                    // A null signal leaves the key out, because the map's non-null Any value type
                    // cannot hold null.
                    wifiSignal?.let {
                        put("charger_wifi_signal", it)
                    }
                },
            )
        )
    }

    /**
     * Scan start, no networks found and networks found are three separate EventTraces that carry
     * only the source.
     */
    fun trackScanWifiStarted(source: AppScreen) {
        analytics.track(
            Trace.EventTrace(
                event = scanWifiScreen,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackNoNetworksFound(source: AppScreen) {
        analytics.track(
            Trace.EventTrace(
                event = noNetworksFoundScreen,
                params = buildSourceParams(source),
            )
        )
    }

    fun trackScanWifiNetworksFound(source: AppScreen) {
        analytics.track(
            Trace.EventTrace(
                event = networksFoundScreen,
                params = buildSourceParams(source),
            )
        )
    }

    /**
     * No exception is passed here, so the params get a fixed description text plus the source. The
     * enable and disable error methods work differently.
     */
    fun trackWifiStatusError(source: AppScreen) {
        analytics.track(
            Trace.ErrorTrace(
                error = wifiStatusError,
                params = HashMap<String, Any>().apply {
                    put("error_description", "Unable to retrieve wifi module status")
                    addSource(this, source)
                }
            )
        )
    }

    /**
     * Starts from the exception's own metrics map and adds the source onto it. If that map already
     * has a "source" entry, put replaces it.
     */
    fun trackDisableWifiError(source: AppScreen, error: DomainException) {
        analytics.track(
            Trace.ErrorTrace(
                error = disableWifiError,
                params = error.exceptionMetrics().apply {
                    addSource(this, source)
                }
            )
        )
    }

    fun trackEnableWifiError(source: AppScreen, error: DomainException) {
        analytics.track(
            Trace.ErrorTrace(
                error = enableWifiError,
                params = error.exceptionMetrics().apply {
                    addSource(this, source)
                }
            )
        )
    }

    /**
     * Like the other exception-based errors, but it also stores the exception message under
     * error_description before adding the source.
     */
    fun trackRestartRalroFen(source: AppScreen, error: DomainException) {
        analytics.track(
            Trace.ErrorTrace(
                error = restartRalroFen,
                params = error.exceptionMetrics().apply {
                    // This key is written into the metrics map, so any error_description entry
                    // that exceptionMetrics produced is replaced by the message.
                    put("error_description", error.message)
                    addSource(this, source)
                }
            )
        )
    }

    fun trackTapBack(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = tapBackAction,
                params = buildWifiSourceParams(),
            )
        )
    }

    /**
     * Writes into the same "source" key that addSource uses, so a map gets one or the other, never
     * both.
     */
    private fun addWifiSource(metricsMap: HashMap<String, Any>) {
        metricsMap["source"] = FeatureKey.WIFI.value
    }

    /**
     * The `in Any` projection lets this accept any HashMap whose values can store Any. That
     * includes the map returned by exceptionMetrics(), which the error methods extend in place.
     */
    private fun addSource(metricsMap: HashMap<String, in Any>, source: AppScreen) {
        metricsMap["source"] = source.value()
    }

    /**
     * Returns a new map each time, so no trace shares or mutates another's params.
     */
    private fun buildWifiSourceParams(): HashMap<String, Any> = HashMap<String, Any>().apply {
        addWifiSource(this)
    }

    private fun buildSourceParams(source: AppScreen): HashMap<String, Any> = HashMap<String, Any>().apply {
        addSource(this, source)
    }

    /**
     * The value string is what gets sent as "wifi_status", and the enum name is not.
     */
    enum class WifiStatus(val value: String) {
        CONNECTED("connected"),
        DISCONNECTED("disconnected"),
        DISABLED("disabled"),
    }

    /**
     * The label type follows the trace kind: Screen for screen traces, ChargerLabel for events,
     * ChargerString for actions, CyraTra for errors. The error names "enable_wifi",
     * "disable_wifi" and "restart_charger" match the action strings and are told apart only by the
     * trace kind.
     */
    companion object {
        private val setupWifiScreen = Screen("setup_wifi")
        private val exitModalScreen = Screen("exit_modal")
        private val statusWifiScreen = ChargerLabel("status_wifi")
        private val scanWifiScreen = ChargerLabel("scan_wifi")
        private val noNetworksFoundScreen = ChargerLabel("no_networks_found_wifi")
        private val networksFoundScreen = ChargerLabel("networks_found_wifi")
        private val enableWifiAction = ChargerString("enable_wifi")
        private val disableWifiAction = ChargerString("disable_wifi")
        private val selectWifiNetworkAction = ChargerString("select_wifi_network")
        private val selectMoreInfoAction = ChargerString("select_more_info_wifi")
        private val scanAgainAction = ChargerString("scan_again_wifi")
        private val pullToRefreshAction = ChargerString("pull_to_refresh_wifi")
        private val restartChargerAction = ChargerString("restart_charger")
        private val tryAgainAction = ChargerString("try_again")
        private val exitModalAcceptAction = ChargerString("exit_modal_accept")
        private val exitModalCancelAction = ChargerString("exit_modal_cancel")
        private val tapBackAction = ChargerString("tap_back")
        private val wifiStatusError = CyraTra("wifi")
        private val enableWifiError = CyraTra("enable_wifi")
        private val disableWifiError = CyraTra("disable_wifi")
        private val restartRalroFen = CyraTra("restart_charger")
    }
}
