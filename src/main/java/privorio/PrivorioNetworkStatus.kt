/*
 * Holds a snapshot of a network connection. Every field except signal may be null. The nested
 * enums turn raw type strings into constants.
 */
package privorio

data class PrivorioNetworkStatus(
  val type: ConnectionType?,
  val state: ConnectionState?,
  val ip: String?,
  val netmask: String?,
  val gateway: String?,
  val dns1: String?,
  val dns2: String?,
  val ssid: String?,
  val signal: Int
) {
  enum class ConnectionState(val type: String) {
    CONNECTED("connected"),
    /**
     * fromType matches exactly and is case-sensitive, so "Connected" falls back to NOT_CONNECTED.
     */
    NOT_CONNECTED("noConnected");

    companion object {
      // Unknown values are treated as not connected
      fun fromType(value: String) = entries.firstOrNull { it.type == value } ?: NOT_CONNECTED
    }
  }

  enum class ConnectionType(val type: String) {
    WIFI("wifi"),
    ETHERNET("eth"),
    MOBILE("gsm");

    /**
     * Unlike ConnectionState, an unmatched string such as "lte" gives null, not a default.
     */
    companion object {
      // Returns null for unknown values
      fun fromType(value: String) = entries.firstOrNull { it.type == value }
    }
  }
}
