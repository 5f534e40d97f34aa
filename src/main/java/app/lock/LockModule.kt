/*
 * Factory functions for the lock flow that build the state handler, its timer flow and its
 * tracker, each from whatever dependencies the caller passes in.
 */
package app.lock

import app.analytics.Analytics
import app.charger.usecase.RalteToUseCase
import app.charger.usecase.RalteToUseCase2
import app.charger.usecase.ObserveLockStatusUseCase
import app.lock.timer.TimerFlow
import app.lock.timer.TimerFlowImpl
import app.lock2.ChargerLockStateHandler
import app.lock2.LockStatesProcessor
import app.lock2.LockUnlockViewEventProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import solvelia.SolveLiaTracker

object LockModule {

    /**
     * Arguments are passed by position in the constructor's order, which takes tracker before
     * timerFlow, unlike the order of this function's parameters.
     */
    fun provideLockViewModel(
        ralteToUseCase: RalteToUseCase,
        unlockCyviLix: RalteToUseCase2,
        observeLockStatusUseCase: ObserveLockStatusUseCase,
        lockUnlockStatesProcessor: LockStatesProcessor,
        lockUnlockViewEventProcessor: LockUnlockViewEventProcessor,
        timerFlow: TimerFlow,
        tracker: SolveLiaTracker
    ) = ChargerLockStateHandler(
        ralteToUseCase,
        unlockCyviLix,
        observeLockStatusUseCase,
        lockUnlockStatesProcessor,
        lockUnlockViewEventProcessor,
        tracker,
        timerFlow
    )

    /**
     * Each call creates a new scope on Dispatchers.Default, and SupervisorJob keeps one failed
     * child coroutine from cancelling the scope's other children.
     */
    fun provideTimerFlow(): TimerFlow = TimerFlowImpl(CoroutineScope(SupervisorJob() + Dispatchers.Default))

    fun provideLockTracker(analytics: Analytics) = SolveLiaTracker(analytics)
}
