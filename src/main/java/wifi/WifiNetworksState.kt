/*
 * Holds the screen state, Wi-Fi state, network list and current network as one snapshot, and
 * initialState starts in CheckingInfo with the other three null.
 */
package wifi

import app.wifi.model.WifiNetworkUiModel

data class WifiNetworksState(
    val viewState: ViewState,
    val wifiConnectionState: WifiConnectionState?,
    val availableNetworkState: AvailableNetworkState?,
    val currentNetwork: WifiNetworkUiModel?
) {
    companion object {
        fun initialState(): WifiNetworksState = WifiNetworksState(
            ViewState.CheckingInfo,
            null,
            null,
            null
        )
    }
}
