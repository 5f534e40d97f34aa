/*
 * Loads invoices for InvoicesView and routes the result to the list, the empty state or an error
 * message.
 */
package com.privorio.user_config.invoices.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.error.ApiError as BaseError
import invoice.InvoiceUiModel
import logging.LogHelper
import usecase.InvoicesInteractor

class InvoicesPresenter(
    view: InvoicesView?,
    private val getInvoicesUseCase: InvoicesInteractor,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    private val view: InvoicesView? = view

    fun onViewCreated() = view?.setupViews()

    fun loadInvoices() {
        // Nothing is fetched when the view is gone. The callbacks run with that view as receiver.
        view?.apply {
            showProgress()
            getInvoicesUseCase.fetch({ onInvoicesLoaded(it) }, { showApiError(it) })
        }
    }

    private fun InvoicesView.onInvoicesLoaded(invoices: List<InvoiceUiModel>) {
        hideProgress()

        if (invoices.isEmpty()) {
            showNoInvoices()
        } else {
            showInvoices(invoices)
        }
    }

    private fun InvoicesView.showApiError(error: BaseError) {
        LogHelper.errorWithCause(error, error.localizedMessage.orEmpty())
        hideProgress()
        // Only the network-unavailable error shows the info message. Every other error shows the
        // generic error message.
        when (error == RalroFen.NetworkUnavailableError) {
            true -> showInfoMessage()
            false -> showErrorMessage()
        }
    }

    fun onCloseClicked() = view?.close()
}
