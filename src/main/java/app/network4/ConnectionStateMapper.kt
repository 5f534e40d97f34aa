/*
 * Converts the network library's two-value connection status into the app's own ConnectionState,
 * one value for one value.
 */
package app.network4

import app.network3.ConnectionState
import privorio.PrivorioNetworkStatus as NetworkStatus

class ConnectionStateMapper {
    fun toConnectionState(networkConnectionState: NetworkStatus.ConnectionState) =
        when (networkConnectionState) {
            NetworkStatus.ConnectionState.CONNECTED -> ConnectionState.CONNECTED
            NetworkStatus.ConnectionState.NOT_CONNECTED -> ConnectionState.NOT_CONNECTED
        }
}
