/*
 * Counts down a charging protection period, publishing the remaining time through one shared flow.
 * startProtection emits a starting value at once, then schedules a once-a-minute timer; calling it
 * again replaces the running timer, and stopTimer cancels it.
 */
package charger.protection.timer

import app.datetime.DateUtils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChargingProtectionTimer(
    private val privorioDateUtils: DateUtils
) {
    private var timer: Timer? = null
    /**
     * A replay of one lets a collector that subscribes after an emission still receive the latest
     * remaining time.
     */
    private val protectionState = MutableSharedFlow<Seconds>(
        replay = 1
    )

    companion object

    fun startProtection(protectedUntil: Long): Flow<Seconds> {
        val now = privorioDateUtils.currentMillis
        // A period that has already ended emits zero and schedules nothing.
        if (now >= protectedUntil) {
            return protectionState.asSharedFlow().also {
                protectionState.tryEmit(Seconds(0))
            }
        }

        // Example: if secondsBetween gives 150, this is 151, the minute count below is 3, and the
        // first tick comes after 30000 ms, emitting 120, then 60, then 0.
        val initialDelay = privorioDateUtils.secondsBetween(now, protectedUntil) + 1
        val initialDelayInMinutes = TimeUnit.SECONDS.toMinutes(initialDelay) + 1
        val flow = protectionState.asSharedFlow()
        protectionState.tryEmit(Seconds(initialDelay))
        scheduleTimer(initialDelayInMinutes, remainingMillisInMinute(now, protectedUntil))
        return flow
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    @Synchronized
    private fun scheduleTimer(minutes: Long, initialDelayInMillis: Long) {
        timer?.cancel()
        timer = null
        var remainingMinutes = minutes
        // Ticks once per minute, emitting the remaining time until it runs out
        Timer(false)
            .also { timer = it }
            .schedule(
                object : TimerTask() {
                    override fun run() {
                        --remainingMinutes
                        protectionState.tryEmit(Seconds(TimeUnit.MINUTES.toSeconds(remainingMinutes)))
                        if (remainingMinutes <= 0) {
                            timer?.cancel()
                        }
                    }
                },
                initialDelayInMillis,
                TimeUnit.MINUTES.toMillis(1)
            )
    }

    private fun remainingMillisInMinute(now: Long, protectedUntil: Long): Long {
        // When the gap is a whole number of minutes this is zero, so the first tick runs at once.
        return (protectedUntil - now) % 60000L
    }

    @JvmInline
    value class Seconds(val value: Long)
}
