/*
 * Reduces an SDK connection state to the channel in use. Only a connected state yields a channel,
 * which is taken from its connection type. Every connecting, disconnecting or idle state maps to
 * NONE.
 */
package app.connection2

import com.privorio.sdk.model.PrivorioConnection
import com.privorio.sdk.model.PrivorioConnectionState
import privorio.ConnectionChannel

object ConnectionStateMapper {
    fun toPrivorioConnection(connectionState: PrivorioConnectionState): PrivorioConnection {
        // This expression has no else branch, so adding a state subtype or a connection channel
        // makes it non-exhaustive and stops compilation until the new case is mapped.
        return when (connectionState) {
            is PrivorioConnectionState.Connected -> when (connectionState.connectionType) {
                ConnectionChannel.BLUETOOTH -> PrivorioConnection.BLUETOOTH
                ConnectionChannel.CLOUD -> PrivorioConnection.CLOUD
            }

            is PrivorioConnectionState.NotConnected,
            is PrivorioConnectionState.Connecting,
            is PrivorioConnectionState.Disconnecting,
                -> PrivorioConnection.NONE
        }
    }
}
