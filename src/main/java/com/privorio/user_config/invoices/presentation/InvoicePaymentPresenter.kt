/*
 * Drives the invoice payment screen: it loads the saved card, keeps the chosen card's id and pays
 * the invoice through InvoicePaymentInteractor. onInit must run first, since it stores the invoice
 * id that onPayClicked sends and triggers the view's setupViews. Card loading uses launch in the
 * BasePresenter coroutine scope, while paying uses success and failure callbacks. Both paths hide
 * the progress shown before them.
 */
package com.privorio.user_config.invoices.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import kotlinx.coroutines.launch
import logging.LogHelper
import app.payment2.PrivorioFetcher as GetPaymentMethodUseCase
import app.payment3.PaymentMethodUi
import app.result.OperationResult as ApiResult
import usecase.InvoicePaymentInteractor

class InvoicePaymentPresenter(
    view: InvoicePaymentView?,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    private val payInvoiceUseCase: InvoicePaymentInteractor,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    private var view: InvoicePaymentView? = view

    /**
     * Stays -1 until onInit sets it. paymentMethodId stays null until a fetch returns a card.
     */
    private var invoiceId: Long = -1
    private var paymentMethodId: Long? = null

    fun onCloseClicked() = view?.close()

    /**
     * The default is read at call time, so the click handler passes whichever id was loaded last.
     */
    fun onChangePaymentMethod(currentPaymentMethodId: Long? = this.paymentMethodId) =
        view?.openAddCard(currentPaymentMethodId)

    fun onInit(invoiceId: Long) {
        this.invoiceId = invoiceId

        view?.apply {
            setupViews()
        }

        launch {
            getPaymentMethodInformation()
        }
    }

    private suspend fun getPaymentMethodInformation() {
        view?.showProgress()
        // A success with no card leaves paymentMethodId null and shows an empty string for the
        // digits.
        when (val result = getPaymentMethodUseCase.fetchPrivorio()) {
            is ApiResult.Failure -> {
                LogHelper.errorWithCause(result.error, "Error when retrieving customer's CC")
                view?.hideProgress()
                view?.showErrorMessage()
            }

            is ApiResult.Success -> {
                val paymentMethod = result.value

                view?.hideProgress()
                paymentMethodId = paymentMethod?.id
                view?.showCardLast4(paymentMethod?.last4.orEmpty())
            }
        }
    }

    /**
     * Shows the selected method's digits and reloads paymentMethodId, since the card result
     * carries no id.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethodUi) {
        // The id is set only when this fetch completes, which may be after the digits below are
        // shown. If it returns no value, the old id is kept.
        launch { getPaymentMethodUseCase.fetchPrivorio().valueOrNull?.let { paymentMethodId = it.id } }
        view?.apply {
            showCardLast4(paymentMethod.last4)
        }
    }

    fun onPayClicked() {
        view?.apply {
            showProgress()
        }

        // Sends invoiceId as set by onInit, so calling this before onInit sends -1.
        payInvoiceUseCase.pay(
            invoiceId = invoiceId,
            onSuccess = {
                view?.apply {
                    hideProgress()

                    // true shows the success dialog. false and onFailure both show the confirm
                    // dialog, which also closes the screen.
                    when (it) {
                        true -> showPaymentSuccess()
                        false -> showConfirmDialog()
                    }
                }
            },
            onFailure = {
                LogHelper.errorWithCause(it, "Error when paying an invoice")
                view?.apply {
                    hideProgress()
                    showConfirmDialog()
                }
            }
        )
    }

}
