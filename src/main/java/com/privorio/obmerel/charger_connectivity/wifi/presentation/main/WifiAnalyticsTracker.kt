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

/**
 * Turns each wifi screen interaction into one analytics trace. Every trace carries a "source" key,
 * set either from the caller's screen or from the WIFI feature key.
 */
class WifiAnalyticsTracker(private val analytics: Analytics) {

    fun trackSetupWifiShown(source: AppScreen) {
        analytics.track(
            Trace.ScreenTrace(
                screenLabel = setupWifiScreen,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackEnableWifiClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = enableWifiAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackDisableWifiClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = disableWifiAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackSelectWifiNetworkClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = selectWifiNetworkAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackSelectMoreInfoClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = selectMoreInfoAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackScanAgainClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = scanAgainAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackPullToRefresh(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = pullToRefreshAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackRestartChargerClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = restartChargerAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackTryAgainClicked(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = tryAgainAction,
                metrics = buildSourceParams(source),
            )
        )
    }

    /**
     * The exit modal, its accept and cancel actions, and back taps all report the WIFI feature key
     * as source, not the screen passed in.
     */
    fun trackExitModalShown(trackingSource: AppScreen) {
        analytics.track(
            Trace.ScreenTrace(
                screenLabel = exitModalScreen,
                metrics = buildWifiSourceParams(),
            )
        )
    }

    fun trackExitModalAccepted(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = exitModalAcceptAction,
                metrics = buildWifiSourceParams(),
            )
        )
    }

    fun trackExitModalCancelled(source: AppScreen) {
        analytics.track(
            Trace.ActionTrace(
                action = exitModalCancelAction,
                metrics = buildWifiSourceParams(),
            )
        )
    }

    /**
     * Sends wifi_status as the lowercase enum value. charger_wifi_signal is added only when a
     * signal is given, so a disconnected or disabled status can be sent without it.
     */
    fun trackWifiStatus(source: AppScreen, wifiStatus: WifiStatus, wifiSignal: Int? = null) {
        analytics.track(
            Trace.EventTrace(
                eventName = statusWifiScreen,
                metrics = HashMap<String, Any>().apply {
                    // Different keys from addSource, so the order of these puts does not change
                    // the result.
                    put("wifi_status", wifiStatus.value)
                    addSource(this, source)
                    wifiSignal?.let {
                        put("charger_wifi_signal", it)
                    }
                },
            )
        )
    }

    fun trackScanWifiStarted(source: AppScreen) {
        analytics.track(
            Trace.EventTrace(
                eventName = scanWifiScreen,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackNoNetworksFound(source: AppScreen) {
        analytics.track(
            Trace.EventTrace(
                eventName = noNetworksFoundScreen,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackScanWifiNetworksFound(source: AppScreen) {
        analytics.track(
            Trace.EventTrace(
                eventName = networksFoundScreen,
                metrics = buildSourceParams(source),
            )
        )
    }

    fun trackWifiStatusError(source: AppScreen) {
        analytics.track(
            Trace.ErrorTrace(
                error = wifiStatusError,
                metrics = HashMap<String, Any>().apply {
                    // No exception is available here, so the description is a fixed text rather
                    // than coming from exceptionMetrics.
                    put("error_description", "Unable to retrieve wifi module status")
                    addSource(this, source)
                }
            )
        )
    }

    fun trackDisableWifiError(source: AppScreen, error: DomainException) {
        analytics.track(
            Trace.ErrorTrace(
                error = disableWifiError,
                metrics = error.exceptionMetrics().apply {
                    // Source is written into the map that exceptionMetrics returns, so any
                    // "source" entry already in it is replaced.
                    addSource(this, source)
                }
            )
        )
    }

    fun trackEnableWifiError(source: AppScreen, error: DomainException) {
        analytics.track(
            Trace.ErrorTrace(
                error = enableWifiError,
                metrics = error.exceptionMetrics().apply {
                    addSource(this, source)
                }
            )
        )
    }

    fun trackRestartRalroFen(source: AppScreen, error: DomainException) {
        analytics.track(
            Trace.ErrorTrace(
                error = restartRalroFen,
                metrics = error.exceptionMetrics().apply {
                    // Adds the exception message next to the fields from exceptionMetrics, and
                    // only for restart errors.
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
                metrics = buildWifiSourceParams(),
            )
        )
    }

    /**
     * Writes the same "source" key as addSource; whichever runs last wins.
     */
    private fun addWifiSource(metricsMap: HashMap<String, Any>) {
        metricsMap["source"] = FeatureKey.WIFI.value
    }

    private fun addSource(metricsMap: HashMap<String, Any>, source: AppScreen) {
        metricsMap["source"] = source.value()
    }

    private fun buildWifiSourceParams(): HashMap<String, Any> = HashMap<String, Any>().apply {
        addWifiSource(this)
    }

    private fun buildSourceParams(source: AppScreen): HashMap<String, Any> = HashMap<String, Any>().apply {
        addSource(this, source)
    }

    /**
     * The value strings are what get sent as wifi_status, so renaming a constant does not change
     * the data as long as its value stays the same.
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
