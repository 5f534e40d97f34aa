package app.viewscope

import WJ.M_2
import WJ.O_2
import WJ.Y0_2
import WJ.f0_2
import zI.i_2

/**
 * Custom CoroutineScope that lives during a view's lifetime.
 * This means it will be cancelled and new coroutines won't be able to run when the view is detached from any window.
 */
class ViewCoroutineScope(mainDispatcher: M_2 = f0_2.c().x1()) : O_2 {
    /**
     * Built once, so every read of coroutineContext returns the same context.
     */
    private val scopeContext: i_2 = Y0_2.b() + mainDispatcher
    override val coroutineContext: i_2
        get() = scopeContext
}
