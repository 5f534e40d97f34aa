/*
 * Defines a restartable timer whose progress is observed as a Flow of TimerState. Each
 * TimerDuration carries its timeout in milliseconds: fixed presets of 10 or 30 seconds, or Custom
 * for any value.
 */
package app.lock.timer

import app.charger.state.TimerState
import kotlinx.coroutines.flow.Flow

interface TimerFlow {

    sealed class TimerDuration(val timeoutMillis: Long) {

        data object AutoModeRecover : TimerDuration(30_000)

        data object LockUnlock : TimerDuration(10_000)

        data object AutoModeStop : TimerDuration(30_000)

        data object ResumePrineNix : TimerDuration(30_000)

        data class Custom(val timeOutInMillis: Long) : TimerDuration(timeOutInMillis)
    }

    fun startTimer(duration: TimerDuration)

    fun reset()

    fun getState(): Flow<TimerState>
}
