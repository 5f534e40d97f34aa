/*
 * Creates CompletableDeferred instances and settles one from a Result. A failure goes to
 * completeExceptionally and a success to complete.
 */
package coroutines2

import kotlinx.coroutines.Job

fun <T> createCompletableDeferred(parent: Job? = null): CompletableDeferred<T> =
    CompletableDeferredImpl(parent)

fun <T> CompletableDeferred<T>.completeWith(result: Result<T>): Boolean =
    result.exceptionOrNull()?.let(this::completeExceptionally) ?: complete(result.getOrThrow())
