/*
 * Wi-Fi setup states delivered as ChargerAction events, plus a request to open Wi-Fi settings.
 */
package app.setup.action

sealed class WifiStateAction : ChargerAction {

    object WifiIdleState: WifiStateAction()

    object WifiScanState: WifiStateAction()

    object WifiConnectingState: WifiStateAction()

    object WifiConnectedState: WifiStateAction()

    object WifiErrorState: WifiStateAction()

    /**
     * Carries the reason for opening settings: Wi-Fi disabled or hotspot unavailable.
     */
    data class OnGoToWifiSettings(val origin: WifiSettingsOrigin) : WifiStateAction() {
        enum class WifiSettingsOrigin {
            WIFI_DISABLED,
            HOTSPOT_UNAVAILABLE
        }
    }

    object WifiRetryState: WifiStateAction()
}
