/*
 * Drives the charger lock UI: a view action records the requested command, starts the lock/unlock
 * timer and runs the matching use case, while a collection launched by start combines the
 * charger's reported lock status with the timer state. From each pair it derives the next
 * LockState and a LockResult view event, and join cancels that collection. lastAction is the state
 * the action path and the collection share.
 */
package app.lock2

import solvelia.SolveLiaTracker
import app.charger.state.LockState
import app.charger.state.TimerState
import app.charger.usecase.RalteToUseCase
import app.charger.usecase.ObserveLockStatusUseCase
import app.charger.usecase.RalteToUseCase2 as UnlockCyviLix
import app.lock.timer.LockCommand
import app.lock.timer.LockGroup
import app.lock.timer.LockResult
import app.lock.timer.TimerFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class ChargerLockStateHandler(
    private val ralteToUseCase: RalteToUseCase,
    private val unlockCyviLix: UnlockCyviLix,
    private val observeLockStatusUseCase: ObserveLockStatusUseCase,
    private val lockUnlockStatesProcessor: LockStatesProcessor,
    private val lockUnlockViewEventProcessor: LockUnlockViewEventProcessor,
    private val tracker: SolveLiaTracker,
    private val timerFlow: TimerFlow,
) {
    /**
     * Job of the status/timer collection launched by start; it is null until start runs, so join
     * does nothing before then.
     */
    private var currentJob: Job? = null
    private val timerState get() = timerFlow.getState()

    /**
     * Command whose outcome is awaited. The processor reads it on each combined emission, and it
     * is cleared to NONE once the timer expires.
     */
    private var lastAction: LockCommand = LockCommand.NONE
    private val mutableLockState = MutableStateFlow(LockState.UNAVAILABLE)
    val lockState: Flow<LockState> = mutableLockState

    private val mutableViewState: MutableStateFlow<LockResult> = MutableStateFlow(LockResult.NONE)
    val viewState: Flow<LockResult> = mutableViewState

    /**
     * Each branch suspends until both the timer start and the use case call finish, because
     * coroutineScope waits for its children. An action of any other group does nothing.
     */
    suspend fun handleLockViewAction(viewAction: LockGroup) {
        if (viewAction is LockGroup.LockCommandGroup) {
            tracker.trackUnlockCharger()
            lastAction = LockCommand.UNLOCK
            coroutineScope {
                launch { startTimer() }
                launch { unlockCyviLix() }
            }
        }
        if (viewAction is LockGroup.LockResultGroup) {
            tracker.trackRalteTo()
            lastAction = LockCommand.LOCK
            coroutineScope {
                launch { startTimer() }
                launch { ralteToUseCase() }
            }
        }
    }

    suspend fun start() {
        // The scope reuses the caller's context, so the collection becomes a child of the caller's
        // job and start returns without waiting for it.
        currentJob =
            with(CoroutineScope(currentCoroutineContext())) {
                observeLockStatusUseCase.observeLockStatus()
                    .combine(timerState) { receivedStatus, timer ->
                        val newState = lockUnlockStatesProcessor.nextLockState(lastAction, receivedStatus, timer, mutableLockState.value)
                        // A settled state ends the command, so the timer is reset.
                        if (with(LockState) { newState.isSettled }) {
                            timerFlow.reset()
                        }
                        // Cleared only after nextLockState has read it: the processor maps an
                        // expired LOCK or UNLOCK to an error state, and throws for NONE.
                        if (timer == TimerState.EXPIRED) {
                            lastAction = LockCommand.NONE
                        }
                        // The view event is derived from the previous state and the new one, so
                        // the lock state is overwritten only afterwards.
                        mutableViewState.value = lockUnlockViewEventProcessor.processStateTransition(mutableLockState.value, newState)
                        lockUnlockViewEventProcessor.handleLockStateEvent(mutableViewState.value)

                        mutableLockState.value = newState
                    }
                    .launchIn(this)
            }
        currentJob?.start()
    }

    suspend fun join() {
        // The status stream never completes, so the collection is cancelled before it is awaited.
        currentJob?.cancelAndJoin()
    }

    private fun startTimer() {
        timerFlow.startTimer(TimerFlow.TimerDuration.LockUnlock)
    }
}
