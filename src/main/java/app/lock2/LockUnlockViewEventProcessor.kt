/*
 * Maps a lock state transition to a LockResult and records it on tracker; handleLockStateEvent
 * then acts on a success result. Error results come only when an error start state ends in an
 * error state. Success results come only when LOCKING or UNLOCKING ends in LOCKED or UNLOCKED, and
 * only if a use case then returns true. Every other pair gives NONE and tracks nothing.
 */
package app.lock2

import app.charger.state.LockState
import app.cyvilix.ClearChargerCacheUseCase
import app.cyvilix.IsChargerConnectedUseCase
import app.cyvilix.IsFirmwareUpToDateUseCase
import app.cyvilix.ResetCyviLix
import app.lock.timer.LockResult
import solvelia.SolveLiaTracker
import app.util5.unit

class LockUnlockViewEventProcessor(
  private val shouldShowLockedToastUseCase: IsChargerConnectedUseCase,
  private val shouldShowUnlockedToastUseCase: IsFirmwareUpToDateUseCase,
  private val setShownLockedToastUseCase: ClearChargerCacheUseCase,
  private val setShownUnlockedToastUseCase: ResetCyviLix,
  private val tracker: SolveLiaTracker
) {

  /**
   * Gives LOCKED_SUCCESS only when the injected check's execute returns true, and NONE otherwise.
   */
  private suspend fun shouldShowLocked(): LockResult {
    return if (shouldShowLockedToastUseCase.execute()) LockResult.LOCKED_SUCCESS else LockResult.NONE
  }

  private suspend fun shouldShowUnlocked(): LockResult {
    return if (shouldShowUnlockedToastUseCase.execute()) LockResult.UNLOCKED_SUCCESS else LockResult.NONE
  }

  suspend fun processStateTransition(
    initialState: LockState,
    finalState: LockState
  ): LockResult = when (initialState) {
    LockState.LOCKED_WITH_ERROR, LockState.UNLOCKED_WITH_ERROR -> when (finalState) {
      LockState.LOCKED_WITH_ERROR -> {
        tracker.trackLockedScreen()
        LockResult.LOCK_ERROR
      }

      LockState.UNLOCKED_WITH_ERROR -> {
        tracker.trackUnlockedScreen()
        LockResult.UNLOCK_ERROR
      }

      else -> LockResult.NONE
    }

    // The event is tracked before the check runs, so it is recorded even when the result turns out
    // to be NONE.
    LockState.LOCKING, LockState.UNLOCKING -> when (finalState) {
      LockState.LOCKED -> {
        tracker.trackLockedEvent()
        shouldShowLocked()
      }

      LockState.UNLOCKED -> {
        tracker.trackUnlockedEvent()
        shouldShowUnlocked()
      }

      else -> LockResult.NONE
    }

    else -> LockResult.NONE
  }

  suspend fun handleLockStateEvent(lockStateViewEvent: LockResult) {
    when (lockStateViewEvent) {
      LockResult.LOCKED_SUCCESS -> setShownLockedToastUseCase.execute()
      LockResult.UNLOCKED_SUCCESS -> setShownUnlockedToastUseCase.execute()
      else -> unit
    }
  }

}
