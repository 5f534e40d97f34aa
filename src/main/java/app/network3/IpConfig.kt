/*
 * IP settings for one Wi-Fi or Ethernet interface, in DHCP or static mode, with every address held
 * as a string.
 */
package app.network3

data class IpConfig(
    val networkType: NetworkInterfaceType,
    val mode: IpMode,
    val ipAddress: String,
    val mask: String,
    val gateway: String,
    val dns1: String,
    val dns2: String
) {
    enum class IpMode { DHCP, STATIC }
    enum class NetworkInterfaceType { WIFI, ETHERNET }
}
