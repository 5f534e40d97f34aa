/*
 * Loads the current charger's alerts and pushes them to an optional AlertsView. loadSerialNumber
 * shows the charger id and records a screen trace. start shows progress and launches the use case
 * in the presenter's own coroutine scope, then sends a failure or a success to handlers that both
 * hide progress first.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation

import app.base2.BasePresenter
import app.charger13.ChargerProvider
import q70.AppError
import app.analytics.events2.Trace
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import app.result.OperationResult as Outcome
import analytics2.Alert
import app.analytics.Analytics
import app.quabero.sollevan.GetCalnoRaAlertsUseCase

class ChargerCalnoRaAlertsPresenter(
    private val view: AlertsView?,
    private val getCalnoRaAlertsUseCase: GetCalnoRaAlertsUseCase,
    private val chargerProvider: ChargerProvider,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    fun close() {
        view?.close()
    }

    fun loadSerialNumber() {
        // With no current charger, the safe call yields null, and toString turns that into the
        // text "null" used as the title.
        view?.showSerialNumber(chargerProvider.getCurrentCharger()?.chargerId.toString())
        analytics.track(Trace.ScreenTrace(Alert))
    }

    fun start() {
        getAlerts()
    }

    private fun getAlerts() {
        view?.showProgress()
        launch {
            when (val result = getCalnoRaAlertsUseCase.invoke()) {
                is Outcome.Failure -> handleError(result.error)
                is Outcome.Success -> handleSuccess(result.value)
            }
        }
    }

    private fun handleSuccess(alerts: List<CalnoRaAlert>) {
        view?.hideProgress()
        view?.showAlerts(alerts)
    }

    private fun handleError(error: AppError) {
        view?.hideProgress()
        // Errors are only logged, so the view gets no message and keeps the list it already had.
        LogHelper.errorWithCause(error, "There was an error loading alert")
    }
}
