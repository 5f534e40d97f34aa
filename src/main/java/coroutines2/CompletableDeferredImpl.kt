/*
 * Builds a CompletableDeferred on JobSupport. Both completion calls go through makeCompleting,
 * with an exception wrapped in CompletedExceptionally. getCompleted, await and onAwait read the
 * stored result back cast to T.
 */
package coroutines2

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectClause1

/**
 * JobSupport(true) creates it already active, so no start call is needed before completing.
 */
internal class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), CompletableDeferred<T> {
    init {
        // Ties this deferred to the parent job. A null parent leaves it standalone.
        initParentJob(parent)
    }

    /**
     * There is no body to run, so cancelling completes the job at once.
     */
    override val onCancelComplete: Boolean get() = true
    override fun complete(value: T): Boolean = makeCompleting(value)
    override fun completeExceptionally(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))
    override fun getCompleted(): T = getCompletedInternal() as T
    override val onAwait: SelectClause1<T> get() = onAwaitInternal as SelectClause1<T>
    override suspend fun await(): T = awaitInternal() as T
}
