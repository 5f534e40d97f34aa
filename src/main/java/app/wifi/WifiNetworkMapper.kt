/*
 * Converts network models into WifiNetworkUiModel values, copying ssid and signal and deriving
 * only the secured flag.
 */
package app.wifi

import app.network3.NetworkStatus
import app.wifi.model.WifiNetworkUiModel
import features.wifi.model.WifiNetwork

class WifiNetworkMapper {

    fun mapNetworks(wifiNetworks: List<WifiNetwork>): List<WifiNetworkUiModel> =
        wifiNetworks.map(::mapNetwork)

    /**
     * A connected network is always marked secured; no security field is read.
     */
    fun mapConnectedNetwork(wifiNetwork: NetworkStatus): WifiNetworkUiModel =
        WifiNetworkUiModel(
            ssid = wifiNetwork.ssid,
            isSecured = true,
            signal = wifiNetwork.signal,
        )

    /**
     * Secured unless security is null or "--"; for example "WPA2" gives true and "--" gives false.
     */
    fun mapNetwork(wifiNetwork: WifiNetwork): WifiNetworkUiModel =
        WifiNetworkUiModel(
            ssid = wifiNetwork.ssid,
            isSecured = wifiNetwork.security != null && wifiNetwork.security != "--",
            signal = wifiNetwork.signal,
        )
}
