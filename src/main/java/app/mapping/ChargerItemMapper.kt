/*
 * Turns WiFi network entries into the public network model one for one, keeping their order.
 */
package app.mapping

import bapi.response.entity.WifiNetwork
import privorio.PrivorioWifiNetwork

class ChargerItemMapper {

    fun toChargerItems(response: List<WifiNetwork>): List<PrivorioWifiNetwork> {
        return response.map { PrivorioWifiNetwork(it.ssid, it.security, it.signal) }
    }
}
