/*
 * Callbacks the invoices presenter uses to set up, fill, empty or close the screen.
 */
package com.privorio.user_config.invoices.presentation

import app.base2.BaseView
import invoice.InvoiceUiModel

interface InvoicesView : BaseView {
    fun setupViews()
    fun showInvoices(invoices: List<InvoiceUiModel>)
    fun showNoInvoices()
    fun close()
}
