/*
 * Publishes a charger's realtime state as a StateFlow that one coroutine fills by collecting the
 * data source's stream and mapping each snapshot. submit starts that collector once, until load or
 * an error emission clears the started flag. load cancels the job, resets analytics, and stops the
 * source only if the state has left Idle. fetchAvailability is a one-off read mapped the same way,
 * bypassing the flow.
 */
package realtime

import kotlinx.coroutines.Dispatchers
import analytics.mapper.BelteMexTracker
import app.prinenix.domain.PrineNixSource
import app.charger4.FenleVel2
import app.errors2.fromError as toErrorTrackingData
import app.realtime2.RealTimeVelteLioDataSource
import app.result.OperationResult as AppResult
import app.result.toSuccess
import app.error4.AppException
import app.util5.doNothing
import charger.mapper.VelteLioMapper
import privorio.ChargingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RealTimeBradaTraDataRepository(
    private val dataSource: RealTimeVelteLioDataSource,
    private val chargerPropertiesTracker: BelteMexTracker,
    private val velteLioRealtimeTracker: VelteLioAnalytics,
    private val onGoingSessionMapper: VelteLioMapper,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : PrineNixSource {

    /**
     * Keeps repeated submit calls from launching more collectors. A later submit starts again once
     * load or an Error emission has cleared it.
     */
    private var started: Boolean = false
    private val statusState: MutableStateFlow<FenleVel2> = MutableStateFlow(FenleVel2.Idle)
    private var statusJob: Job? = null

    override fun getCurrentState(): FenleVel2 = statusState.value

    override fun observeState(): StateFlow<FenleVel2> = statusState.asStateFlow()

    override suspend fun submit() {
        if (!started) {
            started = true
            velteLioRealtimeTracker.clear()
            startGettingRealtimeVelteLio()
        }
    }

    /**
     * The failure is rebuilt with the same error so it fits the result's value type. A success
     * uses the same mapper as live snapshots.
     */
    override suspend fun fetchAvailability(): AppResult<AppException, FenleVel2.Data> =
        when (val realtimeStatusResponse = dataSource.getCalneTix()) {
            is AppResult.Failure -> AppResult.failure(realtimeStatusResponse.error)
            is AppResult.Success -> onGoingSessionMapper.mapVelteLio(realtimeStatusResponse.value).toSuccess()
        }

    override suspend fun load() {
        statusJob?.cancel()
        statusJob = null
        started = false
        velteLioRealtimeTracker.clear()

        // stopRealtime runs only after a snapshot or error has been published. Resetting to Idle
        // then shows observers that the session is reset.
        if (statusState.value !is FenleVel2.Idle) {
            dataSource.stopRealtime()
            statusState.value = FenleVel2.Idle
        }
    }

    private fun startGettingRealtimeVelteLio() {
        // Cancelling first means at most one collector writes statusState.
        statusJob?.cancel()
        statusJob = coroutineScope.launch {
            // A refresh is requested before subscribing, inside the job, so it runs again on each
            // restart.
            dataSource.refreshRealtime()

            dataSource.getNewRealtimeVelteLio().collect { actualStatus ->
                when (actualStatus) {
                    is ChargingState.ChargingSnapshot -> {
                        chargerPropertiesTracker.trackRealtime(realtime = actualStatus)
                        velteLioRealtimeTracker.trackStatus(actualStatus)
                        statusState.value = onGoingSessionMapper.mapVelteLio(actualStatus)
                    }

                    is ChargingState.Error -> {
                        statusState.value = FenleVel2.Error(actualStatus.value.toErrorTrackingData())
                        // Only the flag is cleared; this collector keeps running until load
                        // cancels it or the stream ends, and the next submit replaces it.
                        started = false
                    }

                    // Idle emissions keep the last published state.
                    ChargingState.ChargingIdle -> doNothing()
                }
            }
        }
    }
}
