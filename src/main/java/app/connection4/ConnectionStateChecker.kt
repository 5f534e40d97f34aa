/*
 * Decides whether a charger connection may start, and separately turns the BLE connection state
 * into a result for the UI. canConnect first asks the boot-up protection repository about the
 * charger. A protected charger fails at once, and an allowed one falls through to
 * mapConnectionState. mapConnectionState succeeds only when no link exists. Both mappings are
 * `when` expressions without an else branch, so they must list every BleConnectionState case to
 * compile.
 */
package app.connection4

import app.connection.data.BootUpProtectionRepository
import app.errors3.ProtectionError
import app.errors3.StateError2 as StateError
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import privorio.BleConnectionState
import privorio.BleConnectionState.ConnectionStatus as Connection
import privorio.BleConnectionState.NotConnected as Offline
import privorio.BleConnectionState.BleState as State
import privorio.BleConnectionState.BleState.Synchronization

internal class ConnectionStateChecker constructor(
    private val bootUpProtectionDataSource: BootUpProtectionRepository
) {

    /**
     * Only the three not-connected forms succeed, meaning a new connection can begin. Every
     * connecting, syncing, scanning, disconnecting or connected state fails with its own
     * ProtectionError, so a caller can tell why the attempt was refused.
     */
    private fun mapConnectionState(connectivityState: BleConnectionState): SdkResult<ProtectionError, Unit> {
        return when (connectivityState) {
            is Offline,
            is Connection.NotConnected,
            is State.NotConnected -> Unit.toSuccess()
            is Connection.Connecting -> ProtectionError.Active.Charging.toFailure()
            is State.Connecting -> ProtectionError.Status.Expired.toFailure()
            is Synchronization.NotSynchronized,
            is Synchronization.Synchronized,
            State.Disconnecting,
            State.Scanning,
            is State.Syncing -> ProtectionError.Status.Unknown.toFailure()
            Connection.Connected -> ProtectionError.Active.Idle.toFailure()
        }
    }

    suspend fun canConnect(
        chargerId: Long,
        connectivityState: BleConnectionState
    ): SdkResult<ProtectionError, Unit> {
        // Boot-up protection is checked before the BLE state. A protected charger fails with
        // ProtectedByBootup carrying protectedUntil, whatever its connectivity, and
        // connectivityState is only examined when the repository reports ConnectionAllowed.
        return when (val protectionState = bootUpProtectionDataSource.getBootUpProcessProtectionState(chargerId)) {
            BootUpProtectionRepository.ProtectionState.ConnectionAllowed -> mapConnectionState(
                connectivityState
            )

            is BootUpProtectionRepository.ProtectionState.ConnectionProtected ->
                ProtectionError.ProtectedByBootup(protectionState.protectedUntil).toFailure()
        }
    }

    /**
     * The opposite of mapConnectionState: the not-connected forms fail with Absent and
     * Disconnecting fails with Unsupported. Every other state, including states still in progress,
     * succeeds.
     */
    fun toUiState(connectivityState: BleConnectionState): SdkResult<StateError, Unit> {
        return when (connectivityState) {
            is Offline,
            is Connection.NotConnected,
            is State.NotConnected -> StateError.Absent.toFailure()

            is State.Disconnecting -> StateError.Unsupported.toFailure()
            is Synchronization.NotSynchronized,
            is Synchronization.Synchronized,
            is State.Connecting,
            State.Scanning,
            is State.Syncing,
            Connection.Connected,
            Connection.Connecting -> Unit.toSuccess()
        }
    }
}
