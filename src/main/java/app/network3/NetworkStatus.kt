/*
 * Snapshot of one uplink: its type, its state, nullable addressing and SSID fields, and a non-null
 * signal.
 */
package app.network3

data class NetworkStatus(
    val type: UplinkType,
    val state: ConnectionState,
    val ip: String?,
    val netmask: String?,
    val gateway: String?,
    val dns1: String?,
    val dns2: String?,
    val ssid: String?,
    val signal: Int
)
