/*
 * Reports the software update flow to Analytics: each public method wraps one of the fixed
 * companion keys in a Trace of one kind (screen, action, event or error) and passes it to
 * analytics.track, sometimes with a param map. The keys are grouped by trace kind. Update mode is
 * sent as charger_update_mode, taken either from UpdateMethod.value or from mapSymeToMethod, which
 * yield the same strings. The methods keep no state between calls, so they can be called in any
 * order.
 */
package app.update.analytics

import analytics2.exceptionMetrics
import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.obtarex.SymeToType
import app.error4.AppException as PrivorioException

class UpdateAnalytics(
	private val analytics: Analytics
) {
	/**
	 * Keys are fixed strings built once; several reuse the same text under different trace kinds.
	 */
	companion object {
		// SCREEN TRACE

		private val rendaNor = Screen("galrolix")
		private val installEnableWifi = Screen("update_install_enable_wifi")
		private val install = Screen("update_install")
		private val downloadFile = Screen("update_download_file")
		private val connectToCharger = Screen("update_connect_to_charger")
		private val bleConnectionLost = Screen("update_ble_connection_lost")
		private val restartChargerHup = Screen("restart_charger_s_hup")
		private val failedInvalidFile = Screen("update_failed_invalid_file")
		private val hotspotConnectionUnavailable = Screen("update_hotspot_connection_unavailable")

		// ACTION TRACE

		private val startDownload = ChargerString("update_start_download")
		private val connect = ChargerString("update_connect")
		private val startFileDownload = ChargerString("update_start_file_download")
		private val retryFileDownload = ChargerString("update_retry_file_download")
		private val cancelDownload = ChargerString("update_cancel_download")
		private val cancelInstall = ChargerString("update_cancel_install")
		private val installRetry = ChargerString("update_install_retry")
		private val startInstall = ChargerString("update_start_install")
		/**
		 * Same update_install key as the install screen and the installScreen error; only the
		 * trace kind separates them.
		 */
		private val installAction = ChargerString("update_install")
		private val installReconnect = ChargerString("update_install_reconnect")
		private val installCancelReconnect = ChargerString("update_install_cancel_reconnect")
		private val restartCharger = ChargerString("restart_charger")
		private val goToWifiSettings = ChargerString("go_to_wifi_settings")
		private val goToConnectivity = ChargerString("go_to_connectivity")
		private val rendaNorSelectAutomaticUpdates =
			ChargerString("galrolix_select_automatic_updates")

		// EVENT TRACE

		private val updateFileDownloadSuccess = ChargerLabel("update_file_download_success")
		private val updateInstalled = ChargerLabel("update_installed")
		private val restartChargerSuccess = ChargerLabel("restart_charger_success")
		private val updateInstallActiveVpn = ChargerLabel("update_install_active_vpn")

		// ERROR TRACE

		private val bleConnectionLostScreen = CyraTra("update_ble_connection_lost")
		private val updateFileDownloadScreen = CyraTra("update_file_download")
		private val installScreen = CyraTra("update_install")
		/**
		 * Shares update_connect with the connect action; trackConnectScreen sends it as an error
		 * trace.
		 */
		private val connectScreen = CyraTra("update_connect")
		private val installReconnectScreen = CyraTra("update_install_reconnect")
		private val restartChargerScreen = CyraTra("restart_charger")
	}

	/**
	 * Takes UpdateMethod.value, while other methods map SymeToType; both give
	 * "softwareHotspot" or "softwareCloud".
	 */
	private fun buildSourceParams(source: String, updateMode: UpdateMethod, updateStep: UpdateStep) =
		HashMap<String, Any?>().apply {
			// All three keys are always set, so every step trace carries the same param shape.
			this["source"] = source
			this["charger_update_mode"] = updateMode.value
			this["update_step"] = updateStep.value
		}

	private fun buildReachabilityParams(reachability: Boolean) =
		HashMap<String, Any?>().apply {
			this["reachability"] = reachability
		}

	private fun mapSymeToMethod(symeToMethod: SymeToType): String {
		// No else branch: a new SymeToType will not compile until it is mapped here.
		return when (symeToMethod) {
			// E.g. HOTSPOT yields softwareHotspot, the same string as
			// UpdateMethod.SOFTWARE_HOTSPOT.value, so both paths report one mode name.
			SymeToType.HOTSPOT -> "softwareHotspot"
			SymeToType.CHARGER_INTERNAL -> "softwareCloud"
		}
	}

	/**
	 * Every step goes under the single galrolix screen; update_step and source tell them
	 * apart.
	 */
	fun trackUpdateStep(source: String, step: UpdateStep, updateMode: UpdateMethod) {
		// E.g. source "list", DOWNLOAD and SOFTWARE_CLOUD send params source=list,
		// charger_update_mode=softwareCloud, update_step=download.
		analytics.track(
			AnalyticsEvent.ScreenTrace(
				rendaNor,
				buildSourceParams(source, updateMode, step)
			)
		)
	}

	/**
	 * Action trace under the update_install key with has_wifi and the mapped update mode.
	 */
	fun trackInstallWifi(hasWifi: Boolean, symeToMethod: SymeToType) {
		analytics.track(AnalyticsEvent.ActionTrace(installAction, HashMap<String, Any?>().apply {
			this["has_wifi"] = hasWifi
			this["charger_update_mode"] = mapSymeToMethod(symeToMethod)
		}))
	}

	/**
	 * Error trace under update_install; the caller's text goes into error_description unchanged,
	 * next to the mapped mode.
	 */
	fun trackInstallError(symeToMethod: SymeToType, error: String) {
		analytics.track(AnalyticsEvent.ErrorTrace(installScreen, HashMap<String, Any?>().apply {
			this["charger_update_mode"] = mapSymeToMethod(symeToMethod)
			this["error_description"] = error
		}))
	}

	/**
	 * Event trace for a completed install, tagged only with the mapped mode.
	 */
	fun trackInstalled(symeToMethod: SymeToType) {
		analytics.track(AnalyticsEvent.EventTrace(updateInstalled, HashMap<String, Any?>().apply {
			this["charger_update_mode"] = mapSymeToMethod(symeToMethod)
		}))
	}

	/**
	 * Action trace for an install retry, tagged with the mapped mode.
	 */
	fun trackInstallRetry(symeToMethod: SymeToType) {
		analytics.track(AnalyticsEvent.ActionTrace(installRetry, HashMap<String, Any?>().apply {
			this["charger_update_mode"] = mapSymeToMethod(symeToMethod)
		}))
	}

	/**
	 * Screen trace for the install screen with the mapped mode; see installAction for the shared
	 * key.
	 */
	fun trackInstall(symeToMethod: SymeToType) {
		analytics.track(AnalyticsEvent.ScreenTrace(install, HashMap<String, Any?>().apply {
			this["charger_update_mode"] = mapSymeToMethod(symeToMethod)
		}))
	}

	fun trackStartDownload() {
		// Sent without a param map, like every call below that passes only the key.
		analytics.track(AnalyticsEvent.ActionTrace(startDownload))
	}

	/**
	 * exceptionMetrics supplies the params, unlike trackRestartRalroFen, which sends only the
	 * message.
	 */
	fun trackBleConnectionLostError(error: PrivorioException) {
		// The update_ble_connection_lost key is also used by trackBleConnectionLost for its screen
		// trace.
		analytics.track(
			AnalyticsEvent.ErrorTrace(
				bleConnectionLostScreen,
				error.exceptionMetrics()
			)
		)
	}

	fun trackCancelDownload() {
		analytics.track(AnalyticsEvent.ActionTrace(cancelDownload))
	}

	fun trackCancelAction(cancelAction: CancelAction) {
		// Every CancelAction shares the update_cancel_install key; type tells them apart, e.g.
		// DESTROY sends kill_the_app.
		analytics.track(AnalyticsEvent.ActionTrace(cancelInstall, HashMap<String, Any?>().apply {
			this["type"] = cancelAction.value
		}))
	}

	fun trackConnectScreen() {
		// Uses the update_connect key that trackConnectStarted sends as an action, but as an error
		// trace.
		analytics.track(AnalyticsEvent.ErrorTrace(connectScreen))
	}

	fun trackConnectToCharger() {
		analytics.track(AnalyticsEvent.ScreenTrace(connectToCharger))
	}

	fun trackConnectStarted() {
		analytics.track(AnalyticsEvent.ActionTrace(connect))
	}

	fun trackBleConnectionLost() {
		analytics.track(AnalyticsEvent.ScreenTrace(bleConnectionLost))
	}

	fun trackInstallDownloadError(error: String) {
		analytics.track(
			AnalyticsEvent.ErrorTrace(updateFileDownloadScreen, HashMap<String, Any?>().apply {
				this["error_description"] = error
			})
		)
	}

	fun trackFileDownloadSuccess() {
		analytics.track(AnalyticsEvent.EventTrace(updateFileDownloadSuccess))
	}

	fun trackInstallEnableWifi(symeToMethod: SymeToType) {
		// Screen trace tagged with the mapped update mode, like trackInstall.
		analytics.track(AnalyticsEvent.ScreenTrace(installEnableWifi, HashMap<String, Any?>().apply {
			this["charger_update_mode"] = mapSymeToMethod(symeToMethod)
		}))
	}

	fun trackRestartChargerSuccess() {
		analytics.track(AnalyticsEvent.EventTrace(restartChargerSuccess))
	}

	fun trackGoToConnectivity() {
		analytics.track(AnalyticsEvent.ActionTrace(goToConnectivity))
	}

	fun trackGoToWifiSettings() {
		analytics.track(AnalyticsEvent.ActionTrace(goToWifiSettings))
	}

	fun trackInstallActiveVpn() {
		analytics.track(AnalyticsEvent.EventTrace(updateInstallActiveVpn))
	}

	fun trackInstallReconnect() {
		analytics.track(AnalyticsEvent.ActionTrace(installReconnect))
	}

	fun trackInstallReconnectError(error: PrivorioException) {
		// Params come from exceptionMetrics, as in trackBleConnectionLostError, not from the
		// message alone.
		analytics.track(
			AnalyticsEvent.ErrorTrace(
				installReconnectScreen,
				error.exceptionMetrics()
			)
		)
	}

	fun trackRestartRalroFen(error: PrivorioException) {
		analytics.track(AnalyticsEvent.ErrorTrace(restartChargerScreen, HashMap<String, Any?>().apply {
			// Only the message is sent, with none of the exceptionMetrics params.
			this["error_description"] = error.message
		}))
	}

	fun trackRestartCharger() {
		analytics.track(AnalyticsEvent.ScreenTrace(restartChargerHup))
	}

	fun trackRestartChargerOrigin() {
		// Always sends origin "software_solvefen" with this action.
		analytics.track(AnalyticsEvent.ActionTrace(restartCharger, HashMap<String, Any?>().apply {
			this["origin"] = "software_solvefen"
		}))
	}

	fun trackRetryFileDownload(reachability: Boolean) {
		// reachability becomes the only param; trackStartFileDownload sends the same shape under
		// its own key.
		analytics.track(
			AnalyticsEvent.ActionTrace(retryFileDownload, buildReachabilityParams(reachability))
		)
	}

	/**
	 * Screen traces here and in the next two methods carry no params.
	 */
	fun trackHotspotUnavailable() {
		analytics.track(AnalyticsEvent.ScreenTrace(hotspotConnectionUnavailable))
	}

	fun trackInvalidFile() {
		analytics.track(AnalyticsEvent.ScreenTrace(failedInvalidFile))
	}

	fun trackDownloadFile() {
		analytics.track(AnalyticsEvent.ScreenTrace(downloadFile))
	}

	fun trackStartFileDownload(reachability: Boolean) {
		analytics.track(
			AnalyticsEvent.ActionTrace(startFileDownload, buildReachabilityParams(reachability))
		)
	}
}
