/*
 * Loads a single grid-code log entry by id and drives the detail view with the result. open stores
 * the id, sets up the screen and records a screen trace; resume then fetches the entry in a
 * coroutine and, on success, pushes the user, the parameters and the progress state to the view.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.error.ApiError
import kotlinx.coroutines.launch
import logging.LogHelper
import app.result.OperationResult
import analytics2.LogsSelection
import app.analytics.events2.Trace
import app.quabero.sollevan.GetCalnoRaLogDetailUseCase

class ChargerEvleViaLogDetailPresenter(
    private val view: ChargerEvleViaLogDetailView?,
    private val getChargerCalnoRaLogDetailUseCase: GetCalnoRaLogDetailUseCase,
    analytics: Analytics,
) : BasePresenter(view, analytics) {

    /**
     * Set by open and read on every reload; it stays null until open runs.
     */
    private var logId: String? = null

    private fun showError(error: ApiError? = null) {
        view?.hideProgress()
        error?.let {
            LogHelper.errorWithCause(it, "There was an error loading logs detail")
        }
    }

    fun onCloseClick() = view?.close()

    fun open(logId: String?) {
        this.logId = logId
        view?.initScreen()
        analytics.trackEvent(Trace.ScreenTrace(LogsSelection))
    }

    fun resume() {
        recoverLog()
    }

    private fun recoverLog() {
        val id = logId
        // Without an id nothing is fetched, and only the progress indicator is hidden, since
        // showError gets null and logs nothing.
        if (id == null) {
            showError(null)
            return
        }
        launch {
            val result = getChargerCalnoRaLogDetailUseCase(id)
            // A failure logs and hides progress, and the view keeps whatever it showed before.
            if (result is OperationResult.Failure) {
                showError(result.error)
            }
            if (result is OperationResult.Success) {
                val detail = result.value
                view?.run {
                    showUser(detail.userName, detail.userEmail, detail.dateInMilliSeconds)
                    showLogParams(detail.featureId, detail.parameters)
                    hideProgress()
                }
            }
        }
    }
}
