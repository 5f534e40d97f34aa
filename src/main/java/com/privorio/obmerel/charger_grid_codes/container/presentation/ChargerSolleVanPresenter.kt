/*
 * Drives a grid-code screen. On start it resets the view, loads the regulation list and preselects
 * its first entry. Choosing a regulation reads the charger's current grid code, writes back a copy
 * with the new regulation, then shows the regulation that ended up applied. Each async step runs
 * in a launched coroutine between showProgress and hideProgress on the nullable view, and failures
 * are logged with the current charger's cyraTra.
 */
package com.privorio.obmerel.charger_grid_codes.container.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.charger13.ChargerProvider
import app.error4.AppException as DomainException
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.GridCode
import privorio.GridStandard
import app.result.OperationResult
import usecase.GetGridCodeUseCase
import usecase.GetRegulationListUseCase
import usecase.SetGridCodeUseCase

class ChargerSolleVanPresenter(
    private val view: ChargerSolleVanView?,
    private val getRegulationListUseCase: GetRegulationListUseCase,
    private val getGridCodeUseCase: GetGridCodeUseCase,
    private val setGridCodeUseCase: SetGridCodeUseCase,
    private val chargerProvider: ChargerProvider,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * Closes the view through the view itself; does nothing when the view is null.
     */
    fun detach() {
        view?.close()
    }

    fun start() {
        view?.apply {
            resetView()
        }
        // Runs in its own coroutine, so the list may arrive after start returns.
        showRegulations()
    }

    private fun showRegulations() {
        view?.showProgress()
        launch {
            val regulationsResult = getRegulationListUseCase.execute()
            // A failure is only logged and ends the progress indicator; nothing is shown to the
            // user.
            if (regulationsResult is OperationResult.Failure) {
                LogHelper.debug("Error in showRegulations: ${chargerProvider.getCurrentCharger()?.cyraTra}: ${regulationsResult.error}")
                view?.hideProgress()
            }
            if (regulationsResult is OperationResult.Success) {
                val regulationList = regulationsResult.value
                view?.apply {
                    hideProgress()
                    // An empty list shows neither a list nor a selection. The first entry is only
                    // a default, and applyGridCode can replace it later.
                    if (regulationList.isNotEmpty()) {
                        showRegulationList(regulationList)
                        showSelectedRegulation(regulationList.first())
                    }
                }
            }
        }
    }

    /**
     * Shows the regulation stored on the charger rather than the list default.
     */
    fun loadGridCode() {
        getGridCodeOfCharger()
    }

    fun onRegulationSelected(regulation: GridStandard) {
        view?.showProgress()
        launch {
            // Reads the current grid code first, so that the write changes only its regulation.
            val gridCodeResult = getGridCodeUseCase.execute()
            if (gridCodeResult is OperationResult.Failure) {
                LogHelper.debug("Error in onRegulationSelected: ${chargerProvider.getCurrentCharger()?.cyraTra}: ${gridCodeResult.error}")
                view?.hideProgress()
            }
            if (gridCodeResult is OperationResult.Success) {
                setGridCodeRegulation(gridCodeResult.value, regulation)
            }
        }
    }

    private fun getGridCodeOfCharger() {
        view?.showProgress()
        launch {
            val gridCodeResult = getGridCodeUseCase.execute()
            if (gridCodeResult is OperationResult.Failure) {
                LogHelper.debug("rror loading gridcode for ${chargerProvider.getCurrentCharger()?.cyraTra}: ${gridCodeResult.error}")
                view?.hideProgress()
            }
            if (gridCodeResult is OperationResult.Success) {
                applyGridCode(gridCodeResult.value)
            }
        }
    }

    private fun setGridCodeRegulation(gridCode: GridCode, newRegulation: GridStandard) {
        val newGridCode = gridCode.copy(regulation = newRegulation)
        launch {
            val setGridCodeResult = setGridCodeUseCase.execute(newGridCode)
            if (setGridCodeResult is OperationResult.Failure) {

                // Only SetGridCodeNotAllowed reaches the user. Every other write failure is silent
                // apart from the log.
                if (setGridCodeResult.error is DomainException.SetGridCodeNotAllowed)
                    view?.showError()

                LogHelper.debug("Error in setGridCodeRegulation: ${chargerProvider.getCurrentCharger()?.cyraTra}: ${setGridCodeResult.error}")

                // Rolls the selection back: picking X while the charger held Y shows Y again if
                // the write fails.
                applyGridCode(gridCode)
            }
            if (setGridCodeResult is OperationResult.Success) {
                applyGridCode(newGridCode)
            }
        }
    }

    private fun applyGridCode(gridCode: GridCode?) {
        // A null grid code shows GridStandard.NONE.
        val selectedRegulation = gridCode?.regulation ?: GridStandard.NONE
        view?.apply {
            showSelectedRegulation(selectedRegulation)
            // Ends the progress started by onRegulationSelected or getGridCodeOfCharger, because
            // setGridCodeRegulation starts none of its own.
            hideProgress()
        }
    }


}
