/*
 * Drives the contract list screen: it records the visit, checks connectivity, fetches the user's
 * contracts and tells ContractsView whether to show items, the empty state or an error.
 * ContractsActivity calls onCreate once and checkInternetAndLoad on every start, so the fetch
 * repeats each time the screen returns to the foreground. Every path after showProgress ends by
 * hiding it again.
 */
package com.privorio.user_config.contracts.presentation

import contract.analytics.UserContractsAnalytics
import app.base2.BasePresenter
import billing.BillingMapper
import app.ralrofen.RalroFen
import app.domain.connectivity.EvsaTraStatusUseCase
import privorio.model.Contract
import app.error.ApiError
import logging.LogHelper
import usecase.ContractsInteractor

class ContractsPresenter(
    private val view: ContractsView?,
    private val getContractsUseCase: ContractsInteractor,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val tracker: UserContractsAnalytics,
) : BasePresenter(view, tracker.analytics) {

    fun onCreate() {
        tracker.trackUserContractsViewed()
        view?.initViews()
    }

    /**
     * Loads only when isEvsaTraEnabled() is true. Otherwise no progress is shown, only the
     * warning.
     */
    fun checkInternetAndLoad() {
        // With a null view nothing runs, not even the connectivity check.
        view?.apply {
            if (isInternetAvailable.isEvsaTraEnabled()) {
                showProgress()
                loadContracts()
            } else {
                showNoInternetError()
            }
        }
    }

    private fun loadContracts() {
        getContractsUseCase.execute(
            ::handleContractsError,
            ::handleContractsSuccess
        )
    }

    private fun handleContractsError(error: ApiError) {
        // Network loss hides progress and shows the info message without logging. Other errors go
        // through showError, which logs them before showing the error message.
        if (error == RalroFen.NetworkUnavailableError) {
            view?.hideProgress()
            view?.showInfoMessage()
        } else {
            showError(error)
        }
    }

    private fun handleContractsSuccess(contracts: List<Contract>) {
        showContracts(contracts)
    }

    private fun showContracts(domainContracts: List<Contract>) {
        view?.apply {
            hideProgress()
            // An empty result shows the empty state; otherwise each Contract is mapped to a list
            // item and handed to the view.
            if (domainContracts.isEmpty()) {
                showEmptyState()
            } else {
                showContracts(domainContracts.mapToItems())
            }
        }
    }

    /**
     * Maps each domain Contract through BillingMapper's toSummaryModel, keeping the list order.
     */
    private fun List<Contract>.mapToItems() = map { contract -> with(BillingMapper) { contract.toSummaryModel() } }

    private fun showError(error: ApiError) {
        view?.apply {
            // Falls back to message when localizedMessage is null.
            LogHelper.errorWithCause(error, error.localizedMessage ?: error.message)
            hideProgress()
            showErrorMessage()
        }
    }

    fun close() = view?.close()
}
