/*
 * Runs one timer at a time in the supplied scope and publishes its progress through a shared
 * MutableStateFlow. startTimer cancels any previous job and launches a flow that sets RUNNING,
 * waits for the timeout and then sets EXPIRED. reset cancels the job and puts the state back to
 * IDLE.
 */
package app.lock.timer

import app.charger.state.TimerState
import app.lock.timer.TimerFlow.TimerDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class TimerFlowImpl(
    private val coroutineScope: CoroutineScope,
) : TimerFlow {

    private val mutableState = MutableStateFlow(TimerState.IDLE)
    private val timerState: Flow<TimerState> = mutableState.asStateFlow()
    private var timerJob: Job? = null

    override fun getState(): Flow<TimerState> = timerState

    private fun initTimer(timeoutMillis: Long): Flow<TimerState> = flow {
        // The isActive checks skip the write once the job is cancelled, so a stopped timer does
        // not overwrite the state set by reset or by a newer timer.
        if (coroutineContext.isActive) mutableState.emit(TimerState.RUNNING)
        delay(timeoutMillis)
        if (coroutineContext.isActive) mutableState.emit(TimerState.EXPIRED)
    }

    override fun startTimer(duration: TimerDuration) {
        // Cancelling first keeps at most one timer job alive, so a restart begins a fresh RUNNING
        // period.
        timerJob?.cancel()
        timerJob = coroutineScope.launch {
            // The flow emits no values of its own; collecting it only drives the state writes
            // inside initTimer.
            initTimer(duration.timeoutMillis).conflate().collect()
        }
    }

    override fun reset() {
        timerJob?.cancel()
        mutableState.value = TimerState.IDLE
    }
}
