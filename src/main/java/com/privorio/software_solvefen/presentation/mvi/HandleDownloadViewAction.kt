/*
 * Routes an EnableAutomaticUpdatesSheetEvent to the view model when invoked. BackClicked calls
 * onInternetStatusChanged, and ApnChanged calls updateInternetDependentState.
 */
package com.privorio.software_solvefen.presentation.mvi

import viewaction.EnableAutomaticUpdatesSheetEvent

internal class HandleDownloadViewAction(
    private val action: EnableAutomaticUpdatesSheetEvent,
    private val viewModel: SoftwareUpdateViewModel
) {
    suspend operator fun invoke() {
        when (action) {
            EnableAutomaticUpdatesSheetEvent.BackClicked -> viewModel.onInternetStatusChanged()

            EnableAutomaticUpdatesSheetEvent.ApnChanged -> viewModel.updateInternetDependentState()
        }
    }
}
