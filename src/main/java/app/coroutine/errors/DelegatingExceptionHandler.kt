/*
 * Makes the GlobalExceptionHandler object installable as a separate instance in a coroutine
 * context. It reports the same key as that object, so adding either one to a context replaces the
 * other.
 */
package app.coroutine.errors

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DelegatingExceptionHandler : CoroutineExceptionHandler {
    // Context operations and exception handling are forwarded to [GlobalExceptionHandler].
    private val delegate = GlobalExceptionHandler

    override val key: CoroutineContext.Key<*> = delegate.key

    /**
     * This matches GlobalExceptionHandler's own equals, which also accepts this class, so the two
     * compare equal both ways. hashCode returns the object's hash to stay consistent with this.
     */
    override fun equals(other: Any?) = other is DelegatingExceptionHandler || other is GlobalExceptionHandler

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        delegate.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        delegate.get(key)

    override fun handleException(context: CoroutineContext, exception: Throwable) =
        delegate.handleException(context, exception)

    override fun hashCode() = GlobalExceptionHandler.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        delegate.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext =
        delegate.plus(context)
}
