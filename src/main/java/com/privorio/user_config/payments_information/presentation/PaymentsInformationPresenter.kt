/*
 * Drives the payments information screen. loadPaymentInfo fetches status flags through
 * PaymentInfoStatusLoader and either renders them or reports the error. The click handlers record
 * an analytics action and then ask the view to navigate. The view is nullable, and every call on
 * it is skipped when it is null.
 */
package com.privorio.user_config.payments_information.presentation

import app.error.ApiError
import app.ralrofen.RalroFen
import app.payments.PaymentInfoStatusLoader
import analytics2.PayBilling
import analytics2.PayCharges
import analytics2.PayContract
import analytics2.PayInvoices
import analytics2.PayMethod
import analytics2.UserPayments
import logging.LogHelper
import app.payment4.PaymentInfoUiModel
import app.base2.BasePresenter
import app.analytics.events2.Trace
import app.analytics.Analytics

class PaymentsInformationPresenter(
    private val view: PaymentsInformationView?,
    private val getPaymentInfoStatusUseCase: PaymentInfoStatusLoader,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    private fun handleError(error: ApiError) {
        LogHelper.errorWithCause(error, "When retrieving payment information status:" + error.localizedMessage)
        view?.apply {
            hideProgress()
            // Only the network-unavailable error gets the info message; every other ApiError shows
            // the generic error message. Progress is hidden in both cases.
            when (error) {
                RalroFen.NetworkUnavailableError -> showInfoMessage()
                else -> showErrorMessage()
            }
        }
    }

    private fun renderPaymentInfo(paymentInfoUiModel: PaymentInfoUiModel) {
        view?.apply {
            hideProgress()
            // Contract status is set only when the user has any contracts, so that row has no
            // status icon otherwise; billing and payment method statuses are set every time.
            when {
                paymentInfoUiModel.hasAnyContracts -> setContractStatus(
                    contractSigned = paymentInfoUiModel.contractsSigned
                )
            }
            setBillingInfoStatus(paymentInfoUiModel.billingInformationCompleted)
            setPaymentMethodStatus(paymentInfoUiModel.paymentMethodProvided)
        }
    }

    fun onBackClicked() {
        view?.close()
    }

    fun onContractsClicked() {
        analytics.track(Trace.ActionTrace(PayContract))
        view?.navigateToContracts()
    }

    fun onBillingInfoClicked() {
        analytics.track(Trace.ActionTrace(PayBilling))
        view?.navigateToBillingInformation()
    }

    fun onInvoicesClicked() {
        analytics.track(Trace.ActionTrace(PayInvoices))
        view?.navigateToInvoices()
    }

    fun onPaymentMethodsClicked() {
        analytics.track(Trace.ActionTrace(PayMethod))
        view?.navigateToPaymentMethods()
    }

    fun onPaymentChargesClicked() {
        analytics.track(Trace.ActionTrace(PayCharges))
        view?.navigateToPaymentCharges()
    }

    fun loadPaymentInfo() {
        // Progress is shown before the request, and both callbacks hide it again.
        view?.showProgress()
        getPaymentInfoStatusUseCase.fetchPaymentInfoStatus(
            ::renderPaymentInfo,
            ::handleError
        )
    }

    fun onRetry() {
        analytics.track(Trace.ScreenTrace(UserPayments))
        view?.bindRows()
    }
}
