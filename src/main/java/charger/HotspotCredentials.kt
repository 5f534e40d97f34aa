package charger

/**
 * Where and how to join the charger's hotspot: network name, password, address and port.
 */
data class HotspotCredentials(val ssid: String, val pass: String, val url: String, val port: Int)
