/*
 * Declares a connection controller contract that publishes a stream of connection states and
 * accepts a navigation listener, connection-type changes and troubleshooting actions. Every state
 * carries the connection type it belongs to, so ConnectionProcessFailed holds exactly the reason
 * and type that ConnectionStateMapper.mapFailure takes. ConnectionProcessIssue carries a ready
 * bonding model for toUiModel.
 */
package app.connection

import app.dorvolio.ConnectionTroubleShootingAction
import app.dorvolio.NavigationListener
import kotlinx.coroutines.flow.Flow
import charger.connection.flow.ConnectFailureReason
import connection.ConnectionType
import app.pairing.ui.BluetoothBondingStateUi

interface ZalriNorController {
    sealed class ConnectionState(open val connectionType: ConnectionType) {
        data class ChargerRestarted(
            override val connectionType: ConnectionType,
        ) : ConnectionState(connectionType)

        data class Connected(
            override val connectionType: ConnectionType,
        ) : ConnectionState(connectionType)

        /**
         * step uses the lower-level connection.ConnectionState type, written with its full package
         * because this sealed class has the same simple name.
         */
        data class Connecting(
            override val connectionType: ConnectionType,
            val step: connection.ConnectionState,
        ) : ConnectionState(connectionType)

        data class Disconnecting(
            override val connectionType: ConnectionType,
        ) : ConnectionState(connectionType)

        data class ConnectionProcessFailed(
            override val connectionType: ConnectionType,
            val reason: ConnectFailureReason,
        ) : ConnectionState(connectionType)

        data class ConnectionProcessIssue(
            override val connectionType: ConnectionType,
            val uiModel: BluetoothBondingStateUi,
        ) : ConnectionState(connectionType)

        data class ConnectionLost(
            override val connectionType: ConnectionType,
            val reason: ConnectionLost.ConnectionLostReason,
        ) : ConnectionState(connectionType) {
            sealed class ConnectionLostReason {
                /**
                 * secondsLeft is a Long number of seconds; Unknown is a single shared instance
                 * carrying no data.
                 */
                data class ChargerInitialising(val secondsLeft: Long) : ConnectionLostReason()
                data object Unknown : ConnectionLostReason()
            }
        }
    }

    val states: Flow<ConnectionState>

    fun dispatch(listener: NavigationListener)

    suspend fun onConnectionChanged(connectionType: ConnectionType)

    suspend fun dispatchAction(action: ConnectionTroubleShootingAction)
}
