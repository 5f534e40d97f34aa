/*
 * Available-network list states are scanning, a loaded list, nothing found, or a scan error, and
 * the last two carry whether to offer a restart.
 */
package wifi

import app.wifi.model.WifiNetworkUiModel

sealed interface AvailableNetworkState {
    data object Scanning : AvailableNetworkState
    data class WithData(val networks: List<WifiNetworkUiModel>) : AvailableNetworkState
    data class NoWifiNetworksFound(val showRestartOption: Boolean) : AvailableNetworkState
    data class ScanError(val showRestartOption: Boolean) : AvailableNetworkState
}
