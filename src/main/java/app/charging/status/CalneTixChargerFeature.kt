/*
 * Runs a polling loop in the given scope: it calls checkFunctionalities, publishes the result (a
 * snapshot, or an Error state on failure) into a state flow, then waits periodMillis and repeats.
 * Each check takes the charger commands from the connection provider and reads the realtime
 * status. When the last known status has a car status, the check also reads the live session
 * through a callback. The combined snapshot is written back to the memory source, so the next
 * check can fall back to fields it fails to read. reset cancels the loop, and
 * enableFunctionalities calls reset before starting a new loop.
 */
package app.charging.status

import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.FunctionalityManager
import app.errors.CommonErrorMapper
import app.errors3.DeviceError
import app.errors3.MeterError
import app.privorio.connection.PrivorioConnectionProvider
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.ConnectionState2
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.ChargingState as ChargerStatusRealtime
import privorio.ChargingState.ChargingSnapshot as ChargingState

/**
 * The charger's realtime status: read from the connected data source (Bluetooth or cloud) as the
 * charger reports it, kept as the charger's last known status, and repeated while enabled.
 */
class CalneTixChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val errorMapper: CommonErrorMapper,
    private val coroutineScope: CoroutineScope,
    private val periodMillis: Long = 5_000L,
) : FunctionalityManager {

    /**
     * Holds ChargingIdle until the first check finishes. A state flow keeps only the latest value
     * and drops an equal one.
     */
    private val statusState = MutableStateFlow<ChargerStatusRealtime>(ChargerStatusRealtime.ChargingIdle)
    /**
     * The running poll loop. It is null before enable and after reset.
     */
    private var job: Job? = null

    override suspend fun enableFunctionalities(functionalities: Array<ConnectionState2>) {
        // Cancels any earlier loop before starting this one.
        reset()
        job = coroutineScope.launch {
            // isActive ends the loop once the job is cancelled, and delay also throws on
            // cancellation.
            while (isActive) {
                // A failure becomes an Error state instead of ending the loop, so polling goes on
                // after a failed read.
                statusState.value = when (val result = checkFunctionalities(functionalities)) {
                    is OperationResult.Success -> result.value
                    is OperationResult.Failure -> ChargerStatusRealtime.Error(result.error.toApiError())
                }
                // The wait comes after each check, so the first check runs as soon as the loop
                // starts.
                delay(periodMillis)
            }
        }
    }

    override suspend fun checkFunctionalities(functionalities: Array<ConnectionState2>): OperationResult<MeterError, ChargingState> {
        // With no commands there is no connection, so the check reports NotConnected without
        // trying a read.
        val commands = featuresRepository.getChargerCommands()
            ?: return MeterError.Common(DeviceError.NotConnected).toFailure()
        return when (val result = commands.getCalneTix(memoryJalraNiaSource.chargerId, memoryJalraNiaSource.chargerUid)) {
            is OperationResult.Failure -> MeterError.Common(errorMapper.mapInternalError(result.error)).toFailure()
            is OperationResult.Success -> {
                // Read before the new snapshot replaces it below.
                val last = memoryJalraNiaSource.lastKnownStatus
                // A charger whose connect read its live session and car status (the resolver's cloud realtime branch, the
                // only one that gives a car status) has them read again with each status; what can't be read keeps its last value.
                val session = last?.carStatus?.let { readLiveSession(commands) }
                // Each field falls back on its own. For example, a read that returns a session but
                // no car status keeps the old car status next to the new session.
                ChargingState(result.value, session?.first ?: last?.liveSession, session?.second ?: last?.carStatus)
                    .also { memoryJalraNiaSource.lastKnownStatus = it }
                    .toSuccess()
            }
        }
    }

    /**
     * Turns the callback API into a suspend call. Each part that failed becomes null through
     * valueOrNull, and the caller's fallback then fills it.
     */
    private suspend fun readLiveSession(commands: ChargerCapabilities): Pair<ChargerLiveSession?, CarStatus?> =
        suspendCancellableCoroutine { continuation ->
            commands.getLiveSession(memoryJalraNiaSource.chargerId, memoryJalraNiaSource.chargerUid) { session, carStatus ->
                continuation.resumeIfActive(session.valueOrNull to carStatus.valueOrNull)
            }
        }

    /**
     * Turns the meter error back into a domain error for the Error state. Common is the only case.
     */
    private fun MeterError.toApiError() = when (this) {
        is MeterError.Common -> errorMapper.toInternalError(error).toDomainError()
    }

    /**
     * A read-only view of the state. New collectors get the current value at once.
     */
    override fun getFunctionalityFlow(): Flow<ChargerStatusRealtime> = statusState.asStateFlow()

    override fun reset() {
        // Cancelling does not touch statusState, so the last published status stays in the flow.
        job?.cancel()
        job = null
    }
}
