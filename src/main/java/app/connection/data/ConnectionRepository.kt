/*
 * Declares the connection operations offered to callers: one connection state flow, connect taking
 * the same arguments as the factory and returning a ProtectionError result, command sending, and
 * disconnect.
 */
package app.connection.data

import app.errors3.ProtectionError
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.BleConnectionState
import privorio.ConnectionChannel
import app.protection.RequestPriority
import kotlinx.coroutines.flow.StateFlow

interface ConnectionRepository {
    val stateFlow: StateFlow<BleConnectionState>

    suspend fun connect(
        chargerId: Long, chargerUid: String?, chargerVersion: String, soldeLor: PrivorioSoldeLor,
        connectionType: ConnectionChannel, memoryJalraNiaSource: MemoryJalraNiaSource
    ): PrivorioResult<ProtectionError, Unit>

    suspend fun sendCommand(type: RequestPriority)

    suspend fun disconnect()
}
