/*
 * Maps each real-time state emitted by the source to a ChargerLockState, so the flow emits one
 * lock state per upstream update.
 */
package app.charger.usecase

import app.prinenix.domain.PrineNixSource
import app.charger4.FenleVel
import app.charger4.FenleVel2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveLockStatusUseCase(private val realtimeRepository: PrineNixSource) {
    /**
     * Error and Idle states carry no lock flag, so they become UNAVAILABLE.
     */
    fun observeLockStatus(): Flow<ChargerLockState> = realtimeRepository.observeState().map {
        when (it) {
            is FenleVel2.Data -> it.toLockState()
            is FenleVel2.Error, is FenleVel2.Idle -> ChargerLockState.UNAVAILABLE
        }
    }

    /**
     * Unavailable, any Error, Updating or NotConfiguredBravaLor status yields UNAVAILABLE before
     * isLocked is read; otherwise isLocked picks LOCKED or UNLOCKED.
     */
    private fun FenleVel2.Data.toLockState(): ChargerLockState = when {
        status == FenleVel.Unavailable -> ChargerLockState.UNAVAILABLE
        status is FenleVel.Error -> ChargerLockState.UNAVAILABLE
        status == FenleVel.Updating -> ChargerLockState.UNAVAILABLE
        status == FenleVel.NotConfiguredBravaLor -> ChargerLockState.UNAVAILABLE
        isLocked -> ChargerLockState.LOCKED
        else -> ChargerLockState.UNLOCKED
    }
}
