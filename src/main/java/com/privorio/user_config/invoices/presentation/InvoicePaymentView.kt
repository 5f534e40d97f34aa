/*
 * Callbacks the payment presenter uses to drive the screen, its dialogs and card selection.
 */
package com.privorio.user_config.invoices.presentation

import app.base2.BaseView

interface InvoicePaymentView : BaseView {
    fun setupViews()
    fun openAddCard(currentPaymentMethodId: Long?)
    fun showCardLast4(last4Digits: String)
    fun showPaymentSuccess()
    fun showConfirmDialog()
    fun close()
}
