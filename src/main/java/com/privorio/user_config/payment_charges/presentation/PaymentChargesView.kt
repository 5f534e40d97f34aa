/*
 * Calls the payments list presenter makes on its screen: list or empty state, date-range setup,
 * the pay and payment-method sheets, a charge summary dialog, closing, and the preselected payment
 * id.
 */
package com.privorio.user_config.payment_charges.presentation

import app.base2.BaseView as PrivorioView
import app.payment.model.PaymentUIModel

interface PaymentChargesView : PrivorioView {

    fun showPayBottomSheet(invoiceIdToPay: Long)
    fun showPayments(payments: List<PaymentUIModel>)
    fun showEmptyState()
    fun initView(fromDateInMillis: Long, toDateInMillis: Long)
    fun close()
    fun showChargeSummary(
        chargeEnergy: String,
        chargeDuration: String,
        chargeCost: Double,
        chargeCurrencyIsoCode: String
    )
    fun showPaymentMethodSheet(invoiceIdToPay: Long)
    fun getSelectedPaymentId(): Long?

}
