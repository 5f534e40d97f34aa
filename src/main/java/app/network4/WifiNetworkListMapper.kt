package app.network4

import features.wifi.model.WifiNetwork
import privorio.PrivorioWifiNetwork as DeviceWifiNetwork

/**
 * Maps the Wi-Fi networks reported by the device to [WifiNetwork].
 */
class WifiNetworkListMapper {
    /**
     * Map from [DeviceWifiNetwork] to [WifiNetwork].
     */
    private fun toWifiNetwork(wifiNetwork: DeviceWifiNetwork): WifiNetwork {
        return WifiNetwork(
            ssid = wifiNetwork.ssid,
            security = wifiNetwork.security,
            signal = wifiNetwork.signal
        )
    }

    /**
     * Keeps the order and size of the input, so an empty list maps to an empty list.
     */
    fun mapWifiNetworks(wifiNetworks: List<DeviceWifiNetwork>): List<WifiNetwork> {
        return wifiNetworks.map { toWifiNetwork(it) }
    }
}
