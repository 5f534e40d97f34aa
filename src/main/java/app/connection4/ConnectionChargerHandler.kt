package app.connection4

import privorio.BleConnectionState
import privorio.ConnectionChannel
import app.connection.data.ConnectionRepository
import app.connection.domain.BleConnectionChecker
import app.coroutines.CoroutineDispatchers
import app.errors3.ProtectionError
import app.errors3.StateError2 as StateError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * BLE connection handler using ConnectionStateChecker.
 *
 * Reads state from ConnectionRepository, validates with ConnectionStateChecker,
 * and delegates actual connection operations to ConnectionRepository.
 *
 * Analytics tracking delegated to ConnectionStateTracker.
 */
internal class ConnectionChargerHandler(
    private val connectV2Repository: ConnectionRepository,
    private val connectionStateChecker: ConnectionStateChecker,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val tracker: ConnectionStateTracker,
    private val dispatchers: CoroutineDispatchers
) : BleConnectionChecker {

    /**
     * Connect to charger via specified channel.
     *
     * Validates connection feasibility and delegates actual connection to ConnectionRepository.
     *
     * @param connectionChannel The channel to use for connection
     * @return Result.Success if connection initiated, Result.Error with reason if rejected
     */
    override suspend fun connect(connectionChannel: ConnectionChannel): PrivorioResult<ProtectionError, Unit> = withContext(dispatchers.io()) {
        // The check reads the state value at call time. On rejection its error is returned and the
        // repository is never asked to connect.
        when (val result = connectionStateChecker.canConnect(memoryJalraNiaSource.chargerId, connectV2Repository.stateFlow.value)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> connectV2Repository.connect(
                memoryJalraNiaSource.chargerId,
                memoryJalraNiaSource.chargerUid,
                memoryJalraNiaSource.currentVersion,
                memoryJalraNiaSource.soldeLor,
                connectionType = connectionChannel,
                memoryJalraNiaSource
            )
        }
    }

    /**
     * Disconnect from currently connected charger.
     *
     * @return Result.Success if disconnect initiated, Result.Error if rejected
     */
    override suspend fun disconnect(): PrivorioResult<StateError, Unit> = withContext(dispatchers.io()) {
        // The Offline meta event is logged only after validation passes, so a rejected
        // disconnect logs nothing.
        // Validate state before disconnecting
        when (val result = connectionStateChecker.toUiState(connectV2Repository.stateFlow.value)) {
            is PrivorioResult.Failure -> return@withContext PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> {
                trackDisconnected()
                connectV2Repository.disconnect()
            }
        }
        // The repository disconnect's return value is not inspected. Success only means the check
        // passed and the call returned.
        Unit.toSuccess()
    }

    /**
     * Get flow of connection state changes.
     *
     * Emits current connection state and updates on state changes.
     * Triggers analytics reporting on each state change.
     */
    override fun connectivityState(): Flow<BleConnectionState> =
        connectV2Repository.stateFlow.onEach { state ->
            trackState(state)
        }

    /**
     * This runs for each emission of each collector, so two collectors report every state twice.
     */
    private fun trackState(state: BleConnectionState) {
        tracker.reportState(state)
    }

    private fun trackDisconnected() {
        // Offline is a fixed marker here, whatever the actual prior state was.
        tracker.logStateChange(BleConnectionState.NotConnected)
    }
}
