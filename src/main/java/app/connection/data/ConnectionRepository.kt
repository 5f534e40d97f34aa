package app.connection.data

import app.errors3.ProtectionError
import app.result.PrivorioResult
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.BleConnectionState
import privorio.ConnectionChannel
import request.RequestPriority
import ZJ.P_2

/**
 * Exposes a single active connection. stateFlow and the other calls act on whichever connection
 * the last connect set up.
 */
interface ConnectionRepository {
    val stateFlow: P_2<BleConnectionState>

    suspend fun connect(
        chargerId: Long, chargerUid: String?, chargerVersion: String, soldeLor: PrivorioSoldeLor,
        connectionType: ConnectionChannel, memoryJalraNiaSource: MemoryJalraNiaSource
    ): PrivorioResult<ProtectionError, Unit>

    suspend fun sendCommand(type: RequestPriority)

    suspend fun disconnect()
}
