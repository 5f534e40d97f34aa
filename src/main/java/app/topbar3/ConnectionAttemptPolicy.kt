/*
 * Works out whether a connection has been attempted from the newest connection state and the flag
 * the caller kept from before. Active, syncing and failed states set it, Disconnecting clears it,
 * and NotConnected or ConnectionLost return the flag unchanged.
 */
package app.topbar3

import connection.ConnectionState

class ConnectionAttemptPolicy {
    fun resolveConnectionAttempted(
        connectionState: ConnectionState,
        isConnectionBeenAttempted: Boolean
    ): Boolean {
        var isConnectionAttempted = isConnectionBeenAttempted

        when (connectionState) {
            is ConnectionState.Connected,
            is ConnectionState.ConnectedWithSyncError,
            is ConnectionState.NotConnectedWithError,
            is ConnectionState.NotBonded,
            ConnectionState.Scanning,
            is ConnectionState.Connecting,
            is ConnectionState.SyncingSessions,
            is ConnectionState.NotInRange,
            is ConnectionState.Syncing -> {
                isConnectionAttempted = true
            }

            is ConnectionState.Disconnecting -> {
                isConnectionAttempted = false
            }

            is ConnectionState.NotConnected,
            ConnectionState.ConnectionLost -> {
                // keeps the previous value
            }
        }

        // For example, NotConnected right after Scanning gives true, but NotConnected after
        // Disconnecting gives false.
        return isConnectionAttempted
    }
}
