/*
 * Runs blocking code so that cancelling the calling coroutine interrupts the thread running it.
 * runInterruptible first switches to the given context, then ties a ThreadState to that context's
 * Job for the block's duration.
 */
package coroutines2

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadState
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * With the default empty context, the block stays on the caller's dispatcher.
 */
suspend fun <T> runInterruptible(context: CoroutineContext = EmptyCoroutineContext, block: () -> T): T =
    withContext(context) {
        runInterruptibleBlocking(coroutineContext, block)
    }

// An interruption of the blocking call is reported as a cancellation
private fun <T> runInterruptibleBlocking(coroutineContext: CoroutineContext, block: () -> T): T {
    try {
        val interruptor = ThreadState()
        // withContext always supplies a Job, so coroutineContext.job finds one here.
        interruptor.setup(coroutineContext.job)
        return try {
            block()
        } finally {
            // Runs whether the block returns or throws, so the thread is detached from the Job
            // before leaving.
            interruptor.clearInterrupt()
        }
    } catch (e: InterruptedException) {
        // Keeps the InterruptedException as the cause.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}
