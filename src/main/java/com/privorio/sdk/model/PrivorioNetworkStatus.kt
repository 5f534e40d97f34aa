/*
 * Describes one network link: its type, connection state, IP settings, Wi-Fi name and signal. The
 * nested enums parse the raw strings for type and state.
 */
package com.privorio.sdk.model

data class PrivorioNetworkStatus(
    val type: NetworkType?,
    val state: ConnectionState?,
    val ip: String?,
    val netmask: String?,
    val gateway: String?,
    val dns1: String?,
    val dns2: String?,
    val ssid: String?,
    val signal: Int,
) {

    enum class NetworkType(val type: String) {
        WIFI(type = "wifi"),
        ETHERNET(type = "eth"),
        MOBILE(type = "gsm");

        companion object {
            fun fromType(value: String): NetworkType? {
                // Matching is exact, so "eth" gives ETHERNET but "lte" or "ETH" gives null.
                return entries.firstOrNull { it.type == value }
            }
        }
    }

    enum class ConnectionState(val type: String) {
        CONNECTED("connected"),
        NOT_CONNECTED("noConnected");

        companion object {
            fun fromType(value: String): ConnectionState {
                // Any unknown string falls back to NOT_CONNECTED rather than null, e.g.
                // "Connected" with a capital C.
                return entries.firstOrNull { it.type == value } ?: NOT_CONNECTED
            }
        }
    }
}
