/*
 * Lists the user's invoices and starts payment of one after the user confirms a dialog.
 * InvoicesPresenter loads the list on every onStart and answers with either showInvoices or
 * showNoInvoices. Those two toggle the list against the empty-state label and image. Confirming
 * the pay dialog starts InvoicePaymentActivity with the invoice as the INVOICE extra.
 */
package com.privorio.user_config.invoices.presentation

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import app.invoice3.InvoiceAdapter as InvoicesAdapter
import databinding.InvoicesBinding
import app.datetime.DateUtils
import app.dialog5.MessageDialog
import invoice.InvoiceUiModel
import javax.inject.Inject
import app.di5.Drawables
import app.di5.ResourceIds
import app.util5.currentLocale
import util.startIntent

class InvoicesActivity : InvoicesBaseActivity<InvoicesBinding>(), InvoicesView {

    @Inject
    override lateinit var presenter: InvoicesPresenter

    override fun inflateBinding() = InvoicesBinding.inflate(layoutInflater)

    override fun onViewReady() {
        presenter.onViewCreated()
    }

    override fun setupViews() {
        setupBackButton()
    }

    /**
     * Loading here rather than once at creation refreshes the list each time the screen returns to
     * view, such as after the payment screen closes.
     */
    override fun onStart() {
        super.onStart()
        presenter.loadInvoices()
    }

    private fun setupBackButton() {
        with(binding) {
            appBar.setStartButtonClick {
                presenter.onCloseClicked()
            }
        }
    }

    override fun close() {
        finish()
    }

    override fun showInvoices(invoices: List<InvoiceUiModel>) {
        with(binding) {
            noInvoicesLabel.isVisible = false
            noInvoicesImage.isVisible = false
            recyclerView.apply {
                isVisible = true
                // A new adapter is built on each load. The first callback opens the given URL with
                // ACTION_VIEW, the second asks to pay the given invoice and the third shows the
                // invoice error dialog.
                adapter = InvoicesAdapter(
                    { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                    { showPayConfirmation(it) },
                    { showErrorDialog() }
                )
                (adapter as InvoicesAdapter).submitList(invoices)
            }
        }
    }

    private fun showErrorDialog() {
        MessageDialog(this).apply {
            setIconRes(Drawables.alertIcon)
            setMessage(getString(ResourceIds.invoiceErrorMessage))
            setTitle(getString(ResourceIds.invoiceErrorTitle))
            setConfirmText(getString(ResourceIds.dialogAccept))
            setConfirmListener {
                dismiss()
            }
            show()
        }
    }

    private fun showPayConfirmation(invoiceUiModel: InvoiceUiModel) {
        val title = String.format(
            currentLocale(),
            getString(ResourceIds.payInvoiceTitleFormat),
            DateUtils.formatDateMedium(invoiceUiModel.issueDateMillis)
        )
        MessageDialog(this).apply {
            setIconRes(Drawables.alertIcon)
            setMessage(getString(ResourceIds.payInvoiceMessage))
            setTitle(title)
            setConfirmText(getString(ResourceIds.payInvoiceConfirm))
            setConfirmListener {
                // The invoice travels as a parcelable that InvoicePaymentActivity reads back under
                // the same key. The dialog is dismissed only after the start is requested.
                Intent().apply {
                    putExtra("INVOICE", invoiceUiModel)
                    setClass(this@InvoicesActivity, InvoicePaymentActivity::class.java)
                }.also { intent ->
                    startIntent(intent)
                }
                dismiss()
            }
            setCancelText(getString(ResourceIds.dialogCancel))
            setCancelListener {
                dismiss()
            }
            show()
        }
    }

    /**
     * Mirror of showInvoices: hides the list and shows the empty-state views.
     */
    override fun showNoInvoices() {
        with(binding) {
            recyclerView.isVisible = false
            noInvoicesLabel.isVisible = true
            noInvoicesImage.isVisible = true
        }
    }
}
