/*
 * Picks which connection, Ethernet or Wi-Fi, the IP address screen is opened for.
 */
package app.ipaddress

enum class IpAddressSource {
    ETHERNET, WIFI
}
