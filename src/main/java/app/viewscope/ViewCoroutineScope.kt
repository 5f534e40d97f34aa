package app.viewscope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Custom CoroutineScope that lives during a view's lifetime.
 * This means it will be cancelled and new coroutines won't be able to run when the view is detached from any window.
 */
class ViewCoroutineScope(mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) : CoroutineScope {
    /**
     * Built once, so every read of coroutineContext returns the same context.
     */
    private val scopeContext: CoroutineContext = SupervisorJob() + mainDispatcher
    override val coroutineContext: CoroutineContext
        get() = scopeContext
}
