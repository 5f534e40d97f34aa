package app.wifi

import app.network3.NetworkStatus
import app.wifi.model.WifiNetworkUiModel
import features.wifi.model.WifiNetwork

class WifiNetworkMapper {

    fun mapNetworks(wifiNetworks: List<WifiNetwork>): List<WifiNetworkUiModel> =
        wifiNetworks.map(::mapNetwork)

    /**
     * A connected network is always reported as secured, whatever its actual security.
     */
    fun mapConnectedNetwork(wifiNetwork: NetworkStatus): WifiNetworkUiModel =
        WifiNetworkUiModel(
            name = wifiNetwork.ssid,
            isSecured = true,
            strengthInPercents = wifiNetwork.signal,
        )

    /**
     * A null security value or "--" marks the network as open.
     */
    fun mapNetwork(wifiNetwork: WifiNetwork): WifiNetworkUiModel =
        WifiNetworkUiModel(
            name = wifiNetwork.ssid,
            isSecured = wifiNetwork.security != null && wifiNetwork.security != "--",
            strengthInPercents = wifiNetwork.signal,
        )
}
