/*
 * Forwards payment-detail actions to a PaymentDetailsView that may be null, and does nothing when
 * it is null. showPaymentDetails always hides the loading state first. It then shows the details
 * only when they are present and their type is known, and shows an error message otherwise.
 */
package com.privorio.user_config.payment_charges.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.payment.model.PaymentDetailsUIModel
import app.payment.model.PaymentType

class PaymentDetailsPresenter(private val view: PaymentDetailsView?, analytics: Analytics) :
    BasePresenter(view, analytics) {
    fun close() {
        view?.close()
    }

    fun showPaymentDetails(paymentDetails: PaymentDetailsUIModel?) {
        view?.run {
            hideLoading()
            if (paymentDetails != null) {
                // A detail whose type is UNKNOWN gets the same error as missing details.
                if (paymentDetails.type != PaymentType.UNKNOWN) {
                    showPaymentDetails(paymentDetails)
                } else {
                    showErrorMessage()
                }
            } else showErrorMessage()
        }
    }

    fun showInvoice(invoiceIdToPay: Long) {
        view?.showInvoice(invoiceIdToPay)
    }

    fun selectPaymentDetails(paymentDetails: PaymentDetailsUIModel?) {
        paymentDetails?.let { view?.showPaymentDetails(paymentDetails.copy()) }
    }

    fun payInvoice(invoiceIdToPay: Long) {
        view?.payInvoice(invoiceIdToPay)
    }
}
