/*
 * Copies the library's WLAN and Ethernet MAC addresses into the app's ChargerMacAddressesInfo,
 * keeping that order.
 */
package app.network4

import app.network3.ChargerMacAddressesInfo
import privorio.PrivorioMacAddresses as ChargerMacAddresses

class MacAddressMapper {
    fun toMacAddresses(privorioMacAddresses: ChargerMacAddresses) =
        ChargerMacAddressesInfo(
            privorioMacAddresses.wlanMacAddress,
            privorioMacAddresses.ethernetMacAddress
        )
}
