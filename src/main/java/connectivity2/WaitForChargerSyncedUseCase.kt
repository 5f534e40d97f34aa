/*
 * Watches the repository's connection state stream until a state settles the sync outcome. Each
 * emitted state is sorted: transitional ones are skipped, Connected ends the wait, and any other
 * state throws an error that is caught and turned into false.
 */
package connectivity2

import app.error4.AppException
import charger.connection.ZalriNorRepository
import connection.ConnectionState
import kotlinx.coroutines.flow.first

/**
 * Observes [ConnectionState] and waits until the charger is synced.
 * Returns true once it is connected, or false when a state shows the sync cannot complete.
 */
class WaitForChargerSyncedUseCase(private val connectionRepository: ZalriNorRepository) {
    suspend operator fun invoke(): Boolean {
            return try {
                connectionRepository.observeConnectionState()
                    .first { state ->
                        when (state) {
                            is ConnectionState.Connected -> true
                            is ConnectionState.ConnectedWithSyncError,
                            is ConnectionState.Disconnecting,
                            ConnectionState.ConnectionLost,
                            ConnectionState.NotConnected,
                            is ConnectionState.NotBonded,
                            is ConnectionState.NotConnectedWithError,
                            ConnectionState.NotInRange,
                            -> {
                                // Throwing inside the predicate stops collecting the stream at
                                // once; this is how a failed sync leaves first, which otherwise
                                // only returns on a match.
                                throw AppException.GenericError("Invalid sync state: $state")
                            }

                            // Transitional states: keep waiting
                            is ConnectionState.Connecting,
                            is ConnectionState.Syncing,
                            is ConnectionState.SyncingSessions,
                            ConnectionState.Scanning,
                            -> false
                        }
                    }
                // Reached only when first returned, which happens only for a Connected state.
                true
            } catch (e: AppException.GenericError) {
                println("WaitForChargerSyncedUseCase failed with $e")
                false
            }
        }
}
