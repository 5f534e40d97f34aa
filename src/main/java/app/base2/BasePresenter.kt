/*
 * Gives presenters a coroutine scope on the main thread in which a failing child does not cancel
 * its siblings. Uncaught exceptions are logged and turned into an error message on the current
 * view. destroy cancels that scope, pushes pending analytics events and drops the view references.
 * After that, new coroutines in this scope are cancelled at once and handleError only logs.
 */
package app.base2

import app.analytics.Analytics
import app.analytics.events2.PushEventsCommand
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import logging.LogHelper

abstract class BasePresenter(_view: BaseView?, val analytics: Analytics) : CoroutineScope {

    private var view: BaseView? = _view

    fun asCoroutineScope(): CoroutineScope = this
    private var currentView: BaseView? = view

    @Synchronized
    fun getCurrentView(): BaseView? {
        return currentView
    }


    /** The context includes an exception handler, a supervisor job and the immediate main dispatcher. */
    override val coroutineContext = SupervisorJob() + ExceptionHandler(this) + Dispatchers.Main.immediate

    open fun destroy() {
        coroutineContext.cancel()
        analytics.sendCommand(PushEventsCommand)
        view = null
        currentView = null
    }

    fun handleError(error: Throwable) {
        // Logs first, so the error is recorded even when no view is attached and the message is
        // skipped.
        LogHelper.warning("An error occurred: $error")
        currentView?.showErrorMessage()
    }

    /** Exception handler which is called when the exception occurred in the CoroutineHandler context. */
    class ExceptionHandler(private val presenter: BasePresenter) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            presenter.handleError(exception)
        }
    }
}
