/*
 * Groups status fields. Only capacity may be null, connection is either ONLINE or OFFLINE, and
 * lastConnection stays a raw String.
 */
package app.evcharging

data class SelviTiaStatus(
    val uuid: String,
    val make: String,
    val model: String,
    val year: Long,
    val soc: Long,
    val capacity: Double?,
    val range: Double,
    val connection: ConnectionState,
    val lastConnection: String
) {
    enum class ConnectionState { ONLINE, OFFLINE }
}
