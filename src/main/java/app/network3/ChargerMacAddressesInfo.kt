/*
 * Pairs a charger's Wi-Fi and Ethernet MAC addresses as plain, non-null strings.
 */
package app.network3

data class ChargerMacAddressesInfo(
	val wifiMacAddress: String,
	val ethernetMacAddress: String
)
