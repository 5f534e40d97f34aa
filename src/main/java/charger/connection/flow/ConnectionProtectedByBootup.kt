/*
 * Internal connection state carrying one Long value, tryingReconnectionInSeconds.
 */
package charger.connection.flow

internal data class ConnectionProtectedByBootup(
    val tryingReconnectionInSeconds: Long
) : ConnectionStateContract
