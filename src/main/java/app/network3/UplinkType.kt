/*
 * Kinds of uplink that a NetworkStatus can report: Wi-Fi, Ethernet or GSM.
 */
package app.network3

enum class UplinkType {
    WIFI, ETHERNET, GSM
}
