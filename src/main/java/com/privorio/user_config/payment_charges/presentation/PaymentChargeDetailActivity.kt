/*
 * Shows one charge's payment details from a PaymentDetailsUIModel passed in the intent: place,
 * charger name, date, energy, time, VAT, subtotal and total. It also lets an unpaid invoice be
 * paid. Paying runs pay button → presenter.showInvoice; showInvoice opens the payment method
 * sheet, and a choice there calls presenter.payInvoice. payInvoice opens the add-card sheet, whose
 * primary action calls presenter.selectPaymentDetails, and the presenter decides each next step. A
 * boolean extra marks entry from the unpaid check and controls the pending-payment card.
 * createIntent and readPaymentDetails must use the same keys and nesting.
 */
package com.privorio.user_config.payment_charges.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.ui.binding.MainBinding
import app.payment6.AddCardBottomSheet
import com.privorio.talbevex.presentation.charging_info.ChargingInfoBottomSheet
import app.datetime.DateUtils
import app.payment3.PaymentMethod2 as PaymentMethod
import app.payment.model.PaymentDetailsUIModel
import app.di5.ResourceIds
import javax.inject.Inject

class PaymentChargeDetailActivity : PaymentChargeDetailBaseActivity<MainBinding>(),
    PaymentDetailsView {

    @Inject
    override lateinit var presenter: PaymentDetailsPresenter

    /**
     * Read once, on first use. It is null if the bundle or parcel is missing or of another type,
     * and that null is passed to the presenter as it is.
     */
    private val paymentDetails by lazy { readPaymentDetails() }
    /**
     * False when the extra is absent, as with createIntent's default.
     */
    private val fromPccUnpaidCheck by lazy { readFromPccUnpaidCheck() }

    override fun inflateBinding(): MainBinding = MainBinding.inflate(layoutInflater)

    override fun onViewReady() {
        presenter.showPaymentDetails(paymentDetails)
    }

    override fun showPaymentDetails(paymentDetails: PaymentDetailsUIModel) {
        showAmountHeader(paymentDetails)
        showFeeRows(paymentDetails)
        showTwoLabelRows(paymentDetails)
        bindPayButton(paymentDetails)
        showPendingPaymentBanner(paymentDetails)
    }

    override fun showInvoice(invoiceIdToPay: Long) {
        val selectPaymentMethodBottomSheet = ChargingInfoBottomSheet()
        selectPaymentMethodBottomSheet.setOnPaymentMethodSelected { selectedPaymentMethod ->
            onPaymentMethodSelected(
                invoiceIdToPay,
                selectPaymentMethodBottomSheet,
                selectedPaymentMethod
            )
        }
        selectPaymentMethodBottomSheet.show(
            supportFragmentManager,
            "SelectPaymentMethodBottomSheet"
        )
    }

    /**
     * Also binds the close button. This sets cardView visibility, and so does
     * showPendingPaymentBanner, so whichever runs last decides; here the card shows for any
     * unpaid-check entry, paid or not, with its button action cleared.
     */
    override fun hideLoading() {
        bindCloseButton()
        if (fromPccUnpaidCheck) {
            binding.cardView.onPrimaryButtonClickListener = null
            binding.cardView.visibility = View.VISIBLE
        } else {
            binding.cardView.visibility = View.GONE
        }
    }

    override fun payInvoice(invoiceIdToPay: Long) {
        val addCardBottomSheet = AddCardBottomSheet.newInstance(invoiceIdToPay)
        addCardBottomSheet.setPrimaryAction {
            onPayConfirmed()
        }
        addCardBottomSheet.show(supportFragmentManager, "PayBottomSheet")
    }

    override fun close() {
        finish()
    }

    private fun bindCloseButton() {
        binding.appBar.setStartButtonClick {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        presenter.close()
    }

    private fun bindPayButton(paymentDetails: PaymentDetailsUIModel) {
        val btnPay = binding.button
        // Paid invoices get no button at all, so onPayClicked can only run for invoices the model
        // marks as due.
        if (paymentDetails.invoiceHasToBePaid) {
            btnPay.visibility = View.VISIBLE
            binding.button.setOnClickListener {
                onPayClicked(paymentDetails, it)
            }
        } else {
            btnPay.visibility = View.GONE
        }
    }

    private fun showPendingPaymentBanner(paymentDetails: PaymentDetailsUIModel) {
        // Visible only when both hold: an invoice is due and the screen was opened from the unpaid
        // check. For example, a due invoice opened from the list gives GONE.
        binding.cardView.visibility =
            if (paymentDetails.invoiceHasToBePaid && fromPccUnpaidCheck) View.VISIBLE else View.GONE
    }

    private fun onPayClicked(paymentDetails: PaymentDetailsUIModel, view: View) {
        presenter.showInvoice(paymentDetails.invoiceId)
    }

    private fun onPayConfirmed() {
        presenter.selectPaymentDetails(paymentDetails)
    }

    private fun onPaymentMethodSelected(
        invoiceIdToPay: Long,
        selectPaymentMethodBottomSheet: ChargingInfoBottomSheet,
        paymentMethod: PaymentMethod
    ) {
        // The chosen method isn't passed on; only the invoice id reaches the presenter, and then
        // the sheet closes.
        presenter.payInvoice(invoiceIdToPay)
        selectPaymentMethodBottomSheet.dismiss()
    }

    private fun showAmountHeader(paymentDetails: PaymentDetailsUIModel) {
        val included = binding.includeCard
        included.secondLabel.text = paymentDetails.place
        included.firstLabel.text =
            String.format(getString(ResourceIds.payment_charger_name), paymentDetails.cyraTra)
        binding.label.text = DateUtils.formatDateShort(paymentDetails.createdAtInMillis)
    }

    private fun showFeeRows(paymentDetails: PaymentDetailsUIModel) {
        // The energy value, then one space, then the unit text from home_detail_chargelist_value.
        binding.secondItem.setEndText(
            String.format(
                "%s %s",
                paymentDetails.energyInKwh,
                getString(ResourceIds.home_detail_chargelist_value)
            )
        )
        binding.firstItem.setEndText(paymentDetails.formatChargingTime(this@PaymentChargeDetailActivity))
    }

    private fun readPaymentDetails(): PaymentDetailsUIModel? {
        // The details travel inside a nested bundle, so a missing bundle and a missing parcel both
        // end as null.
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE) ?: return null
        // The typed getParcelable overload only exists from API 33 on
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(EXTRA_PAYMENT_DETAIL, PaymentDetailsUIModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(EXTRA_PAYMENT_DETAIL) as? PaymentDetailsUIModel
        }
    }

    private fun showTwoLabelRows(paymentDetails: PaymentDetailsUIModel) {
        binding.run {
            // The VAT row label is a format string filled with the tax percentage, and its value
            // is the tax amount.
            fourthItem.setStartText(
                String.format(
                    getString(
                        ResourceIds.home_detail_chargelist_vat
                    ), paymentDetails.taxPercentage
                )
            )
            fourthItem.setEndText(paymentDetails.taxes)
            thirdItem.setEndText(paymentDetails.subtotal)
            fifthItem.setEndText(paymentDetails.total)
        }
    }

    private fun readFromPccUnpaidCheck(): Boolean {
        return intent.getBooleanExtra(EXTRA_FROM_PCC_UNPAID_CHECK, false)
    }

    companion object {
        private const val EXTRA_FROM_PCC_UNPAID_CHECK = "from_pcc_unpaid_check"
        private const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        private const val EXTRA_PAYMENT_DETAIL = "payment_details"

        /**
         * Wraps the details in a Bundle under EXTRA_BUNDLE rather than putting them on the intent
         * directly, and readPaymentDetails unwraps them the same way. The flag defaults to false,
         * which hides the pending-payment card.
         */
        fun createIntent(
            context: Context,
            paymentDetails: PaymentDetailsUIModel,
            fromPayPerChargeUnpaidCheck: Boolean = false
        ) =
            Intent(context, PaymentChargeDetailActivity::class.java).apply {
                putExtra(EXTRA_FROM_PCC_UNPAID_CHECK, fromPayPerChargeUnpaidCheck)
                putExtra(EXTRA_BUNDLE, Bundle().apply {
                    putParcelable(EXTRA_PAYMENT_DETAIL, paymentDetails)
                })
            }
    }
}
