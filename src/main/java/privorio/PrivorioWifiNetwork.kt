/*
 * Wi-Fi network data; secured is computed once, false for null or "--" security.
 */
package privorio

public data class PrivorioWifiNetwork(val ssid: String?, val security: String?, val signal: Int, val password: String = "") {
    public val secured: Boolean = (null != security && "--" != security)
}
