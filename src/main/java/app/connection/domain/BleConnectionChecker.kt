package app.connection.domain

import app.errors3.ProtectionError
import app.errors3.StateError2
import app.result.OperationResult
import kotlinx.coroutines.flow.Flow
import privorio.BleConnectionState
import privorio.ConnectionChannel

/**
 * The connection of one opened charger: connect by a channel, disconnect, and the state of that link.
 */
interface BleConnectionChecker {
    suspend fun connect(connectionChannel: ConnectionChannel): OperationResult<ProtectionError, Unit>

    suspend fun disconnect(): OperationResult<StateError2, Unit>

    fun connectivityState(): Flow<BleConnectionState>
}
