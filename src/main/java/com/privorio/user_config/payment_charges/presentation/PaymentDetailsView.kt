/*
 * Declares the screen calls that PaymentDetailsPresenter makes: hiding loading, closing, showing
 * details, and showing or paying an invoice by id.
 */
package com.privorio.user_config.payment_charges.presentation

import app.base2.BaseView as PrivorioView
import app.payment.model.PaymentDetailsUIModel

interface PaymentDetailsView : PrivorioView {
    fun hideLoading()

    fun close()

    fun showPaymentDetails(details: PaymentDetailsUIModel)

    fun showInvoice(invoiceIdToPay: Long)

    fun payInvoice(invoiceIdToPay: Long)
}
