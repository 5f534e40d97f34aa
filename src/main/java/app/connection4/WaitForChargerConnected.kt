/*
 * Suspends until the repository's BLE connection state settles, then reports CONNECTED,
 * NO_CONNECTION_IN_PROGRESS or ERROR_SYNCING. observeConnected wraps the StateFlow in a
 * hand-written Flow that maps each incoming state to a status, or to null while the state is still
 * in motion. It then applies distinctUntilChanged and filterNotNull, and returns the first value.
 * needsSync decides whether NotSynchronized counts as an error. For the Offline state, it also
 * decides which live connection check resolveConnectionState trusts.
 */
package app.connection4

import app.charger.connection.ConnectionManager
import app.connection.data.ConnectionRepository
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.BleConnectionState
import privorio.BleConnectionState.ConnectionStatus as Connection
import privorio.BleConnectionState.NotConnected as Offline
import privorio.BleConnectionState.BleState as State
import privorio.BleConnectionState.BleState.Synchronization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class WaitForChargerConnected internal constructor(
    private val connectRepository: ConnectionRepository,
    private val chargerConnectorManager: ConnectionManager,
    private val featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,

    ) {
    /**
     * The result of one wait. ERROR_SYNCING means a link exists but the synchronisation that
     * needsSync asks for did not happen.
     */
    enum class SyncStatus {
        CONNECTED,
        NO_CONNECTION_IN_PROGRESS,
        ERROR_SYNCING
    }

    /**
     * Called only for Offline, this checks live connections instead of the emitted state. With
     * needsSync=true: a connected features provider gives CONNECTED; otherwise a manager connected
     * to the stored chargerId gives ERROR_SYNCING. With needsSync=false, only the manager check
     * counts. Every other case gives NO_CONNECTION_IN_PROGRESS.
     */
    private fun resolveConnectionState(needsSync: Boolean): SyncStatus {
        return if (needsSync && featuresRepository.isConnected()) {
            SyncStatus.CONNECTED
        } else if (!needsSync && chargerConnectorManager.isConnectedTo(memoryJalraNiaSource.chargerId)) {
            SyncStatus.CONNECTED
        } else if (needsSync && chargerConnectorManager.isConnectedTo(memoryJalraNiaSource.chargerId)) {
            SyncStatus.ERROR_SYNCING
        } else {
            SyncStatus.NO_CONNECTION_IN_PROGRESS
        }
    }

    /**
     * A StateFlow hands its current value to a new collector at once; transitional states map to
     * null and are skipped, so this waits for the first settled state.
     */
    suspend fun observeConnected(needsSync: Boolean): SyncStatus {
        // The StateFlow never completes on its own, so the wait ends only through first() below.
        val stateFlow: StateFlow<BleConnectionState> = connectRepository.stateFlow

        // first() cancels this collection once a non-null status arrives, which also stops
        // collecting the underlying StateFlow.
        return object : Flow<SyncStatus?> {
            override suspend fun collect(collector: FlowCollector<SyncStatus?>) {
                stateFlow.collect(object : FlowCollector<BleConnectionState> {
                    override suspend fun emit(value: BleConnectionState) {
                        // Transitional states map to null
                        val valueToEmit = when (value) {
                            is State.Connecting,
                            Connection.Connecting,
                            State.Scanning,
                            is State.Syncing -> null

                            is Synchronization.Synchronized,
                            Connection.Connected -> SyncStatus.CONNECTED

                            // Disconnecting counts as settled, not transitional, so a wait that
                            // starts during a disconnect returns NO_CONNECTION_IN_PROGRESS at
                            // once.
                            State.Disconnecting,
                            is Connection.NotConnected,
                            is State.NotConnected -> SyncStatus.NO_CONNECTION_IN_PROGRESS

                            // Offline does not map to a fixed status; resolveConnectionState
                            // queries the providers at the moment this state is emitted.
                            Offline -> resolveConnectionState(needsSync)

                            is Synchronization.NotSynchronized -> if (needsSync)
                                // NotSynchronized is an error only when sync was asked for: with
                                // needsSync=false, the same state gives CONNECTED.
                                SyncStatus.ERROR_SYNCING
                            else
                                SyncStatus.CONNECTED
                        }
                        // Null goes downstream as well and is dropped later by filterNotNull, so
                        // one transitional state never ends the wait.
                        collector.emit(valueToEmit)
                    }
                })
            }

        }
            .distinctUntilChanged()
            .filterNotNull()
            .first()

    }
}
