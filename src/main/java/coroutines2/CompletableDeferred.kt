/*
 * Declares a Deferred that is finished by hand, with a value or an exception.
 */
package coroutines2

import kotlinx.coroutines.Deferred

interface CompletableDeferred<T> : Deferred<T> {
    fun complete(value: T): Boolean
    fun completeExceptionally(exception: Throwable): Boolean
}
