/*
 * Holds one charger connection at a time and mirrors its BleConnectionState into a single
 * StateFlow that callers observe. connect tears down any previous forwarding, gets a data source
 * from the factory, starts copying its states into this flow in a fresh scope, and then connects.
 * A failed connect stops the copying again. sendCommand and disconnect act on the data source from
 * the most recent connect call.
 */
package app.connection.data

import app.errors3.ProtectionError
import app.protection.RequestPriority
import app.result.OperationResult
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.BleConnectionState
import privorio.ConnectionChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ConnectDataRepository(
    private val connectDataSourceFactory: ConnectDataSourceFactory,
) : ConnectionRepository {

    private var scope: CoroutineScope? = null

    /**
     * Only connect sets this field, so calling sendCommand before any connect fails because the
     * lateinit is still uninitialized.
     */
    private lateinit var connectDataSource: ConnectDataSource<*>
    private var collectJob: Job? = null
    private val state: MutableStateFlow<BleConnectionState> =
        MutableStateFlow(BleConnectionState.NotConnected)

    override val stateFlow: StateFlow<BleConnectionState> = state

    override suspend fun connect(
        chargerId: Long,
        chargerUid: String?,
        chargerVersion: String,
        soldeLor: PrivorioSoldeLor,
        connectionType: ConnectionChannel,
        memoryJalraNiaSource: MemoryJalraNiaSource,
    ): OperationResult<ProtectionError, Unit> {
        // Cancelling first stops states from a previous data source from reaching the shared flow
        // before the new one is collected.
        cancelActiveJobs()
        createConnectDataSource(
            chargerId,
            chargerUid,
            chargerVersion,
            soldeLor,
            connectionType,
            memoryJalraNiaSource
        )
        // Collection starts before connect() so that states emitted while connecting are
        // forwarded.
        startListeningDataSourceEmissions()

        return connectDataSource.connect().also {
            // After a failure the last forwarded state stays in the flow; only the forwarding
            // stops.
            if (!it.isSuccess) cancelActiveJobs()
        }
    }


    override suspend fun sendCommand(type: RequestPriority) {
        connectDataSource.sendCommand(type)
    }

    override suspend fun disconnect() {
        // The forwarding keeps running here, so the state the data source reports after
        // disconnecting still reaches the flow.
        if (::connectDataSource.isInitialized) {
            connectDataSource.disconnect()
        } else {
            // With no data source yet, disconnect only resets the published state.
            setState(BleConnectionState.NotConnected)
        }
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob()).also { scope = it }
    }

    private fun createConnectDataSource(
        chargerId: Long,
        chargerUid: String?,
        chargerVersion: String,
        soldeLor: PrivorioSoldeLor,
        connectionType: ConnectionChannel,
        memoryJalraNiaSource: MemoryJalraNiaSource,
    ) {
        connectDataSource = connectDataSourceFactory.getOrCreateConnection(
            chargerId,
            chargerUid,
            chargerVersion,
            soldeLor,
            connectionType,
            memoryJalraNiaSource
        )
    }

    private fun startListeningDataSourceEmissions() {
        collectJob = connectDataSource.stateFlow
            .onEach { setState(it) }
            .launchIn(createScope())
    }

    private fun cancelActiveJobs() {
        collectJob?.cancel()
        collectJob = null
        scope?.cancel()
        scope = null
    }

    private fun setState(state: BleConnectionState) {
        this.state.update { state }
    }
}
