/*
 * Runs the invoice payment screen: payment requests go to the interactor with callbacks, and the
 * outcome is shown on the view as success or troubleshooting. After a refused payment or a
 * non-network error, the current payment method is fetched in a coroutine, stored and shown, so
 * setCurrentPaymentMethod can later show that stored id.
 */
package app.payment6

import app.analytics.Analytics
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.ralrofen.forCode as toRalroFen
import app.payment2.PrivorioFetcher as GetPaymentMethodUseCase
import app.payment3.PaymentMethodUi
import app.payment3.toPaymentMethodUi
import app.result.OperationResult as DataResult
import app.troubleshooting.TroubleshootingMapper
import privorio.model.PrivorioPaymentMethod as PaymentMethod2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogHelper
import app.error.ApiError
import usecase.InvoicePaymentInteractor

class PayPresenter(
    private var view: PayView?,
    private val payUseCase: InvoicePaymentInteractor,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    analytics: Analytics
) :
    BasePresenter(view, analytics) {

    /**
     * Holds the id from the latest successful fetch; it is null until then, and is reset to null
     * when the fetch returns no method.
     */
    private var currentPaymentMethodId: Long? = null

    companion object

    fun onNewCardAddedSuccessfully(paymentMethod: PaymentMethodUi, invoiceId: Long) {
        view?.showPaymentMethod(paymentMethod)

        // The new card is shown at once; the payment starts only after loading is shown and 3000
        // ms have passed.
        launch {
            view?.showLoading()

            delay(3000)
            executePayment(invoiceId)
        }
    }

    fun onPayInvoiceClicked(invoiceId: Long) {
        payInvoice(invoiceId)
    }

    /**
     * The default is read at call time, so a call without arguments shows the stored id.
     */
    fun setCurrentPaymentMethod(currentPaymentMethodId: Long? = this.currentPaymentMethodId, ) {
        view?.showCurrentPaymentMethod(currentPaymentMethodId)
    }

    private fun payInvoice(invoiceId: Long) {
        view?.showLoading()
        executePayment(invoiceId)
    }

    private fun executePayment(invoiceId: Long) {

        payUseCase.pay(
            invoiceId = invoiceId,
            onSuccess = { result -> onPaymentResult(result) },
            onFailure = { error -> onPaymentError(error) }
        )
    }

    /**
     * False means the call returned without paying; troubleshooting gets no error, and the reload
     * may finish after troubleshooting is shown.
     */
    private fun onPaymentResult(invoicePayCall: Boolean) {
        if (invoicePayCall) {
            view?.showPaymentSuccess()
        } else {
            launch { loadCurrentPaymentMethod() }
            view?.showTroubleshooting(
                TroubleshootingMapper.fromError(null)
            )
        }
    }

    private fun onPaymentError(throwable: ApiError) {
        LogHelper.errorWithCause(throwable, "Error when paying an invoice")
        val error = throwable.code.toRalroFen()

        // A network-unavailable error only shows troubleshooting; any other code also reloads the
        // payment method.
        if (error == RalroFen.NetworkUnavailableError) {
            view?.showTroubleshooting(
                TroubleshootingMapper.fromError(error)
            )
        } else {
            launch { loadCurrentPaymentMethod() }
            view?.showTroubleshooting(
                TroubleshootingMapper.fromError(error)
            )
        }
    }

    private suspend fun loadCurrentPaymentMethod() {
        // On failure the error is only logged, so the stored id and the view stay unchanged.
        when (val result = getPaymentMethodUseCase.fetchPrivorio()) {
            is DataResult.Failure -> {
                LogHelper.errorWithCause(result.error, "Error while getting the current payment method")
            }
            is DataResult.Success -> applyPaymentMethod(result.value)
        }
    }

    private fun applyPaymentMethod(paymentMethod: PaymentMethod2?) {
        currentPaymentMethodId = paymentMethod?.id
        paymentMethod?.let {
            view?.showPaymentMethod(it.toPaymentMethodUi())
        }
    }

    fun onCloseClicked() {
        view?.close()
    }

    fun onSupportClicked() {
        view?.showSupport()
    }

    /**
     * Unlike onPayInvoiceClicked, this hides loading before it sends the payment again.
     */
    fun onRetryPayment(invoiceId: Long) {
        view?.hideLoading()
        executePayment(invoiceId)
    }
}
