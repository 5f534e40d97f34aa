package app.coroutine.errors

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

/**
 * Registered under the CoroutineExceptionHandler key, so adding it to a context replaces any other
 * handler stored under that key.
 */
object GlobalExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler
{
    private val lock = Any()

    private var enabled: Boolean = false

    private val pendingExceptions = mutableListOf<Throwable>()

    private val handlers = mutableMapOf<Any, (Throwable) -> Unit>()

    // Calls every registered handler, not just the first. Returns false when none are registered.
    // A handler that throws ends the loop and the exception propagates. Callers hold lock.
    private fun notifyHandlers(exception:Throwable):Boolean
    {
        handlers.run {
            var notifiedHandlers = false

            for (handler in values) {
                handler(exception)
                notifiedHandlers = true // Handler called.
            }

            return notifiedHandlers
        }
    }

    // Equal to any DelegatingExceptionHandler, so contexts treat the two as the same element.
    override fun equals(other: Any?): Boolean = other is GlobalExceptionHandler || other is DelegatingExceptionHandler

    // Throwing ExceptionSuccessfullyProcessed reports the exception as handled. When disabled or
    // unhandled, this returns normally instead.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (handleIfEnabled(exception)) {
            // Signals that the exception has already been handled.
            throw ExceptionSuccessfullyProcessed
        }
    }

    // Returns true if a registered handler received the exception. While enabled,
    // an exception that no handler received is kept in [pendingExceptions].
    fun handleIfEnabled(exception: Throwable): Boolean =
        synchronized(lock) {
            // While disabled, nothing is notified and nothing is kept.
            if (!enabled) {
                return false
            }

            if (notifyHandlers(exception)) {
                return true // Some handler processed the exception.
            } else {
                pendingExceptions += exception
                return false
            }
        }

}
