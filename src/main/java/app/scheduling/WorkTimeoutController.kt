/*
 * Keeps one delayed timeout per StartStopToken: scheduleTimeout stores a runnable and schedules it
 * after timeoutMs (90 minutes by default), and when it fires the token's work is stopped with
 * STOP_REASON_TIMEOUT; cancelTimeout takes it back out.
 */
package app.scheduling

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class WorkTimeoutController @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val runnables = mutableMapOf<StartStopToken, Runnable>()

    private fun startWork(token: StartStopToken) {
        launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT)
    }

    fun cancelTimeout(token: StartStopToken) {
        // Only the map access is locked; an unknown token yields null and nothing is cancelled.
        val runnable = synchronized(lock) { runnables.remove(token) }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun scheduleTimeout(token: StartStopToken) {
        val runnable = Runnable { startWork(token) }
        synchronized(lock) { runnables[token] = runnable }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }
}
