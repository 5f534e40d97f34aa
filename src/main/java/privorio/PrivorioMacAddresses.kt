/*
 * Pairs WLAN and Ethernet MAC address strings, neither of which may be null.
 */
package privorio

data class PrivorioMacAddresses(
    val wlanMacAddress: String,
    val ethernetMacAddress: String
)
