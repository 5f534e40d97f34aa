package app.network4

import features.wifi.model.WifiNetwork
import device.DeviceWifiNetwork

/**
 * Maps the Wi-Fi networks reported by the device to [WifiNetwork].
 */
class WifiNetworkListMapper {
    /**
     * Map from [DeviceWifiNetwork] to [WifiNetwork].
     */
    private fun toWifiNetwork(wifiNetwork: DeviceWifiNetwork): WifiNetwork {
        // The device's security value is passed into flags as it is.
        return WifiNetwork(
            ssid = wifiNetwork.ssid,
            flags = wifiNetwork.security,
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
