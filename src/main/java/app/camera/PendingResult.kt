/*
 * Wraps a Future so callers can chain work on its value and receive it without blocking the
 * caller. transform queues a FutureTask on the shared executor that blocks on the source future,
 * so each link in a chain waits for the one before it. deliver also waits on the executor and then
 * posts the outcome to the main thread.
 */
package app.camera

import app.concurrency.pendingResultExecutor
import app.threading.Preconditions
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import logging2.Logger

open class PendingResult<T> internal constructor(private val future: Future<T>,
                                                 private val logger: Logger,
                                                 private val executor: Executor) {

    companion object {
        fun <T> create(future: Future<T>, logger: Logger): PendingResult<T> {
            val executor = pendingResultExecutor
            return PendingResult(future, logger, executor)
        }
    }

    /**
     * Runs Preconditions.verify before the blocking get, and a failure inside the future reaches
     * the caller as ExecutionException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun await(): T {
        Preconditions.verify()
        return future.get()
    }

    fun <R> transform(transformer: (T) -> R): PendingResult<R> {
        // An exception from the source future or from the transformer is kept by the FutureTask
        // and rethrown as ExecutionException when this new result is awaited.
        val task = FutureTask({ transformer(future.get()) })
        executor.execute(task)
        return PendingResult(task, logger, executor)
    }

    // Waits for the result on the executor and hands it to the callback on the main thread;
    // the callback gets null when the operation failed internally.
    fun deliver(callback: (T?) -> Unit) {
        executor.execute {
            try {
                val result = await()
                post { callback(result) }
            } catch (e: InterruptedException) {
                // Interruption and cancellation are only logged, so in those cases the callback is
                // never called.
                logger.log("Couldn't deliver pending result: Camera stopped before delivering result.")
            } catch (e: CancellationException) {
                logger.log("Couldn't deliver pending result: Camera operation was cancelled.")
            } catch (e: ExecutionException) {
                logger.log("Couldn't deliver pending result: Operation failed internally.")
                post { callback(null) }
            }
        }
    }

    /**
     * Adapts a ResultCallback to deliver, so whenDone runs on the main thread.
     */
    fun addCallback(callback: ResultCallback<T>) {
        deliver(callback::whenDone)
    }
}
