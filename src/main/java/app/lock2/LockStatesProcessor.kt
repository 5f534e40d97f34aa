/*
 * Maps the charger's reported lock status, the pending command and the timer state to the next
 * LockState. nextLockState routes on the timer state. A running timer reflects the command's
 * progress, and an expired timer turns the command into an error state. An idle timer follows the
 * reported status but keeps an error state that still matches it.
 */
package app.lock2

import app.charger.state.LockState
import app.charger.state.TimerState
import app.charger.usecase.ChargerLockState as LockUseCaseState
import app.lock.timer.LockCommand

class LockStatesProcessor {
    /**
     * Used for LOCK while the timer runs. An UNLOCKED report means locking is still in progress,
     * so it maps to LOCKING.
     */
    private fun mapReceivedStatusToLockState(receivedStatus: LockUseCaseState): LockState {
        return when (receivedStatus) {
            LockUseCaseState.LOCKED -> LockState.LOCKED
            LockUseCaseState.UNLOCKED -> LockState.LOCKING
            LockUseCaseState.UNAVAILABLE -> LockState.UNAVAILABLE
        }
    }

    /**
     * The resulting state names the opposite of the command, since the command did not complete:
     * for example, an expired LOCK gives UNLOCKED_WITH_ERROR.
     */
    private fun mapExpiredActionToLockState(action: LockCommand): LockState {
        return when (action) {
            LockCommand.NONE -> throw IllegalStateException("Action should not be NONE when timer is expired")
            LockCommand.LOCK -> LockState.UNLOCKED_WITH_ERROR
            LockCommand.UNLOCK -> LockState.LOCKED_WITH_ERROR
        }
    }

    private fun mapIdleLockState(
        receivedStatus: LockUseCaseState,
        currentLockState: LockState,
    ): LockState {
        var state = currentLockState
        // Branch order matters, because the error-keeping cases come before the plain
        // LOCKED/UNLOCKED ones. For example, LOCKED_WITH_ERROR with a LOCKED report stays
        // LOCKED_WITH_ERROR, while the same report after UNLOCKED_WITH_ERROR gives LOCKED.
        when {
            receivedStatus == LockUseCaseState.UNAVAILABLE -> {
                state = LockState.UNAVAILABLE
            }

            receivedStatus == LockUseCaseState.LOCKED && state == LockState.LOCKED_WITH_ERROR -> {
                state = LockState.LOCKED_WITH_ERROR
            }

            receivedStatus == LockUseCaseState.UNLOCKED && state == LockState.UNLOCKED_WITH_ERROR -> {
                state = LockState.UNLOCKED_WITH_ERROR
            }

            receivedStatus == LockUseCaseState.LOCKED -> {
                state = LockState.LOCKED
            }

            receivedStatus == LockUseCaseState.UNLOCKED -> {
                state = LockState.UNLOCKED
            }
        }
        return state
    }

    private fun mapRunningLockState(
        action: LockCommand,
        receivedStatus: LockUseCaseState,
    ): LockState {
        return when (action) {
            LockCommand.NONE ->
                throw IllegalStateException("Action should not be NONE when timer is running")
            LockCommand.LOCK -> {
                mapReceivedStatusToLockState(receivedStatus)
            }
            LockCommand.UNLOCK ->
                mapUnlockingLockState(receivedStatus)
        }
    }

    /**
     * For example, UNLOCK with a LOCKED report while the timer runs yields UNLOCKING, and yields
     * UNLOCKED once the charger reports UNLOCKED.
     */
    private fun mapUnlockingLockState(receivedStatus: LockUseCaseState): LockState {
        return when (receivedStatus) {
            LockUseCaseState.LOCKED ->
                LockState.UNLOCKING

            LockUseCaseState.UNLOCKED ->
                LockState.UNLOCKED

            LockUseCaseState.UNAVAILABLE ->
                LockState.UNAVAILABLE
        }
    }

    fun nextLockState(
        action: LockCommand,
        receivedStatus: LockUseCaseState,
        timerState: TimerState,
        currentLockState: LockState,
    ): LockState {
        // Checked before the timer, so UNAVAILABLE wins in every timer state. This includes an
        // expired or running timer with a NONE command, which would otherwise throw.
        if (receivedStatus == LockUseCaseState.UNAVAILABLE) {
            return LockState.UNAVAILABLE
        }

        return when (timerState) {
            TimerState.RUNNING -> {
                mapRunningLockState(action, receivedStatus)
            }

            TimerState.EXPIRED -> {
                mapExpiredActionToLockState(action)
            }

            TimerState.IDLE -> {
                mapIdleLockState(receivedStatus, currentLockState)
            }
        }
    }
}
