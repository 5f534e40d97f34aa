/*
 * Sends coroutine blocks to the shared Scheduler instance. Plain dispatch and yield dispatch
 * differ only in the last flag passed to dispatchTask.
 */
package scheduling

import coroutines2.CoroutineDispatcher
import coroutines3.CoroutineContext
import dispatching.checkParallelism
import dispatching.withName

internal object IoDispatcher : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        Scheduler.instance.dispatchTask(block, true, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        Scheduler.instance.dispatchTask(block, true, true)
    }

    override fun toString(): String = "Dispatchers.IO"

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        checkParallelism(parallelism)
        // A parallelism at or above maxPoolSize returns this dispatcher itself, only named, rather
        // than a limited view.
        return if (parallelism >= maxPoolSize) withName(this, name) else super.limitedParallelism(parallelism, name)
    }
}
