/*
 * Describes a Wi-Fi network; ssid and security may be null, and password is optional.
 */
package features.wifi.model

data class WifiNetwork(
    val ssid: String?,
    val security: String?,
    val signal: Int,
    val password: String = "",
)
