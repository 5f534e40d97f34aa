/*
 * Shows one invoice passed in by the invoices list and lets the user pay it with a chosen card.
 * The invoice arrives as a parcelable extra, and onViewReady hands its id to
 * InvoicePaymentPresenter. The presenter then calls back setupViews, loads the saved card and, on
 * pay, picks the success or error dialog. Picking another card goes through AddCardActivity, whose
 * result is parsed here and passed back to the presenter. Both result dialogs finish the activity
 * when confirmed.
 */
package com.privorio.user_config.invoices.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import app.ui.binding.DetailScreenBinding
import app.datetime.DateUtils
import app.dialog5.MessageDialog
import invoice.InvoiceUiModel
import javax.inject.Inject
import app.di5.Drawables
import app.di5.ResourceIds
import app.util5.currentLocale

class InvoicePaymentActivity : InvoicePaymentBaseActivity<DetailScreenBinding>(), InvoicePaymentView {

    /**
     * Read once on first use from the INVOICE extra that InvoicesActivity puts in. It is null when
     * the extra is missing or holds another type, and then the header and details stay unbound.
     */
    private val invoice by lazy {
        // The typed overload of getParcelableExtra is only available from API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("INVOICE", InvoiceUiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("INVOICE") as? InvoiceUiModel
        }
    }

    @Inject
    override lateinit var presenter: InvoicePaymentPresenter

    override fun inflateBinding() = DetailScreenBinding.inflate(layoutInflater)

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Only an OK result with data is parsed, and a null parse result
     * is ignored, so a cancelled pick leaves the current card shown.
     */
    private val paymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { with(AddCardActivity) { it.parseCardResult() } }?.let {
                    presenter.onPaymentMethodSelected(it)
                }
            }
        }

    override fun openAddCard(currentPaymentMethodId: Long?) {
        paymentLauncher.launch(AddCardActivity.createIntent(this, currentPaymentMethodId))
    }

    /**
     * The presenter calls this from onInit before it starts loading the card, so the click
     * handlers are set before any card data arrives.
     */
    override fun setupViews() {
        setupToolbar()
        invoice?.apply {
            bindInvoiceHeader(this)
            bindInvoiceDetails(this)
        }
        with(binding) {
            actionButton.setOnClickListener {
                presenter.onPayClicked()
            }
            icon.setOnClickListener {
                presenter.onChangePaymentMethod()
            }
        }
    }

    /**
     * Shows the payment error texts. Confirming closes both the dialog and this screen.
     */
    override fun showConfirmDialog() {
        MessageDialog(this).apply {
            setIconRes(Drawables.alertIcon)
            setMessage(getString(ResourceIds.paymentErrorMessage))
            setTitle(getString(ResourceIds.paymentErrorTitle))
            setConfirmText(getString(ResourceIds.paymentErrorConfirm))
            setConfirmListener {
                dismiss()
                finish()
            }
            show()
        }
    }

    override fun close() {
        finish()
    }

    override fun showPaymentSuccess() {
        // A missing invoice falls back to 0 ms, so the title then shows whatever date
        // formatDateMedium gives for the epoch start.
        val title = String.format(
            currentLocale(),
            getString(ResourceIds.paymentSuccessTitleFormat),
            DateUtils.formatDateMedium(invoice?.issueDateMillis ?: 0L)
        )
        MessageDialog(this).apply {
            setIconRes(Drawables.successIcon)
            setMessage(getString(ResourceIds.paymentSuccessMessage))
            setTitle(title)
            setConfirmText(getString(ResourceIds.dialogAccept))
            setConfirmListener {
                dismiss()
                finish()
            }
            show()
        }
    }

    /**
     * Entry point for the presenter. Without an invoice it receives -1, the same value the
     * presenter holds before onInit.
     */
    override fun onViewReady() {
        presenter.onInit(invoice?.id ?: -1L)
    }

    private fun bindInvoiceDetails(invoice: InvoiceUiModel) {
        with(binding) {
            detailLabel2.text = invoice.subtotal
            detailLabel4.text = invoice.tax
            // The percentage goes through a format string with the current locale, so any number
            // formatting follows that locale.
            detailLabel5.text = String.format(currentLocale(), getString(ResourceIds.taxPercentageFormat), invoice.taxPercentage)
            detailLabel6.text = invoice.total
        }
    }

    override fun showCardLast4(last4Digits: String) {
        with(binding) {
            // The presenter passes an empty string when no card is saved, so the format then
            // renders with blank digits.
            titleLabel.text = getString(ResourceIds.cardLast4Format, last4Digits)
        }
    }

    private fun bindInvoiceHeader(invoice: InvoiceUiModel) {
        with(binding) {
            captionLabel.text = invoice.amountDue
            hintLabel.text = DateUtils.formatDateMedium(invoice.issueDateMillis)
        }
    }

    private fun setupToolbar() {
        with(binding) {
            usageTopNavigationContainer.setStartButtonClick {
                presenter.onCloseClicked()
            }
        }
    }

    companion object
}
