/*
 * Shows a summary of a charge (card, duration, end time, cost and tax) and runs the Stripe payment
 * for it, leaving decisions to a presenter that drives the screen through the PaymentSummaryView
 * methods. submitPaymentSummary reads the price and card digits from the launching intent and
 * passes them to presenter.setUp. initStripe configures Stripe and starts the next payment action;
 * its result returns through onActivityResult and is reported to the presenter as a success or a
 * failure. The presenter then shows the loading, confirmed or error dialogs, whose OK buttons
 * report back through onPaymentDialogClosed. Request code 1001 separates add-card results from
 * Stripe results.
 */
package com.privorio.talbevex_v1.presentation.payment_summary

import app.base2.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentAuthConfig.Stripe3ds2ButtonCustomization
import com.stripe.android.PaymentAuthConfig.Stripe3ds2Config
import com.stripe.android.PaymentAuthConfig.Stripe3ds2ToolbarCustomization
import com.stripe.android.PaymentAuthConfig.Stripe3ds2UiCustomization
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import com.privorio.R
import com.privorio.databinding.ActivityAlraViaPaymentSummaryBinding
import com.privorio.commons.presentation.LoadingDialog
import com.privorio.talbevex_v1.presentation.charge_detail.AlraViaDetailActivity
import com.privorio.talbevex_v1.presentation.charge_time_selection.add_card.AddCardActivity
import com.privorio.ui.dialog.alert.AlertDialogBuilder
import com.privorio.core.helpers.CurrencyFormatter
import com.privorio.core.helpers.Navigator
import com.privorio.core.analytics.AppLogger
import com.privorio.domain.model.alravia.ChargePrice
import java.text.DecimalFormat

class ChargePaymentSummaryActivity : BaseActivity<ActivityAlraViaPaymentSummaryBinding>(),
        PaymentSummaryView {

    /**
     * Must be assigned before onStart runs, because onStart calls presenter.onViewStarted and an
     * unassigned lateinit property throws there.
     */
    override lateinit var presenter: PaymentSummaryPresenter
    /**
     * Lazy, so the dialog is only built the first time a loading method runs, when the activity
     * already exists.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Stays null until initStripe runs; until then the safe call in onActivityResult skips the
     * Stripe handling.
     */
    private var stripe: Stripe? = null

    private fun applySlideUpTransition() {
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_change);
    }

    /**
     * Runs after super.finish in finish, so this animation replaces the default exit animation.
     */
    private fun applySlideOutTransition() {
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    /**
     * Builds one button style and applies it to all six 3DS2 button types, the toolbar and the
     * accent colour, then installs it globally with PaymentAuthConfig.init. Masking with 0xFFFFFF
     * drops the alpha byte, so a colour int of 0xFF2196F3 becomes the string "#2196F3".
     */
    private fun configure3ds2Ui() {
        // Primary color as a "#RRGGBB" string, used for the 3DS2 authentication screens
        val color: String = "#%06X".format(0xFFFFFF and ContextCompat.getColor(this, R.color.primary))

        val cancelAndContinueButtonCustomization = Stripe3ds2ButtonCustomization.Builder()
            .setBackgroundColor(color)
            .build()

        val toolbarCustomization = Stripe3ds2ToolbarCustomization.Builder()
            .setBackgroundColor(color)
            .build()

        val uiStyleEx = Stripe3ds2UiCustomization.Builder()
            .setButtonCustomization(
                cancelAndContinueButtonCustomization,
                Stripe3ds2UiCustomization.ButtonType.CANCEL
            )
            .setButtonCustomization(
                cancelAndContinueButtonCustomization,
                Stripe3ds2UiCustomization.ButtonType.CONTINUE
            )
            .setButtonCustomization(
                cancelAndContinueButtonCustomization,
                Stripe3ds2UiCustomization.ButtonType.NEXT
            )
            .setButtonCustomization(
                cancelAndContinueButtonCustomization,
                Stripe3ds2UiCustomization.ButtonType.RESEND
            )
            .setButtonCustomization(
                cancelAndContinueButtonCustomization,
                Stripe3ds2UiCustomization.ButtonType.SELECT
            )
            .setButtonCustomization(
                cancelAndContinueButtonCustomization,
                Stripe3ds2UiCustomization.ButtonType.SUBMIT
            )
            .setToolbarCustomization(toolbarCustomization)
            .setAccentColor(color)
            .build()

        val config = Stripe3ds2Config.Builder()
            .setTimeout(5)
            .setUiCustomization(uiStyleEx)
            .build()

        // Global setting; initStripe calls this method before creating the Stripe client and
        // starting the next action, so that step uses this styling.
        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(config)
                .build()
        )
    }

    /**
     * Returns an empty string when the extra is missing, so the card label is formatted with no
     * digits.
     */
    private fun getLast4CardDigits(): String {
        return this.intent?.extras?.getString("last_4_card_digits") ?: ""
    }

    /**
     * Null when the extra is missing; showChargeSummary accepts a null price and leaves the price
     * labels empty.
     */
    private fun getAlraViaPrice(): ChargePrice? {
        return this.intent?.extras?.getParcelable("talbevex_price")
    }

    override fun inflateBinding(): ActivityAlraViaPaymentSummaryBinding {
        return ActivityAlraViaPaymentSummaryBinding.inflate(layoutInflater)
    }

    /**
     * Because closeView also goes through here, every way of closing the screen plays the
     * slide-out animation.
     */
    override fun finish() {
        super.finish()
        applySlideOutTransition()
    }

    override fun closeView() {
        this.finish()
    }

    override fun openAlraViaDetail() {
        AppLogger.trackEvent("openAlraViaDetailView")
        // Opens the detail screen with an empty Bundle, so it receives no extras from this screen.
        Navigator.openActivity(this, AlraViaDetailActivity::class.java, Bundle())
    }

    override fun showCardNumber(last4CardDigits: String) {
        with(binding.lblCardNumber) {
            val message = getString(R.string.payment_summary_payment_method_value)
            // The digits are the only format argument passed to the localized string resource.
            text = String.format(message, last4CardDigits)
        }
    }

    override fun openAddCard() {
        // Request code 1001 must match the check in onActivityResult, or the new card would be
        // handed to Stripe instead of the presenter.
        Navigator.openActivityForResult(this, AddCardActivity::class.java, 1001)
        applySlideUpTransition()
    }

    /**
     * The order matters: PaymentConfiguration.init must run first because getInstance reads the
     * key back from it, and the 3DS2 styling is installed before handleNextActionForPayment starts
     * authentication. stripeAccount is passed to the client as the account to act for, and the
     * outcome arrives later in onActivityResult.
     */
    override fun initStripe(stripeKey: String, clientSecret: String, stripeAccount: String) {
        PaymentConfiguration.init(this, stripeKey)
        configure3ds2Ui()
        stripe = Stripe(
            this,
            PaymentConfiguration.getInstance(this).publishableKey,
            stripeAccount
        )
        stripe?.handleNextActionForPayment(this, clientSecret)
    }

    override fun showChargeSummary(
        last4CardDigits: String,
        hours: Int,
        minutes: Int,
        price: ChargePrice?,
        chargeEndTime: String
    ) {

        with (binding) {
            showCardNumber(last4CardDigits)

            // For example, hours 1 and minutes 5 give "1H 5M", with no zero padding.
            lblChargingTimeValue.text = "${hours}H ${minutes}M"
            lblChargeEndsAtValue.text = chargeEndTime

            // With a null price the let returns null, so the text is set to null.
            lblCostValue.text = price?.let { CurrencyFormatter.format(it.cost, it.currency) }

            lblTaxBaseValue.text = price?.let { CurrencyFormatter.format(it.taxBase, it.currency) }

            // The rate is a fraction turned into a percent: 0.21 gives 21.0, shown as "21" by the
            // "0.#" pattern, and 0.105 gives 10.5, shown as "10.5". A null price leaves an empty
            // string in the title.
            val tax = price?.let { it.taxRate * 100 }
            val taxString = tax?.let { DecimalFormat("0.#").format(it) } ?: ""
            val taxMessage = getString(R.string.talbevex_tax_rate)
            lblTaxRateTitle.text = String.format(taxMessage, taxString)

            lblTaxRateValue.text = "+ ${price?.let { CurrencyFormatter.format(it.taxAmount, it.currency) }}"


            // Each call replaces the previous listeners, so calling it again never adds duplicate
            // handlers.
            payButton.setOnClickListener { presenter.onPayClicked() }
            cancelButton.setOnClickListener { presenter.onCancelClicked() }
            changeCardButton.setOnClickListener { presenter.onChangeCardClicked() }
        }
    }

    /**
     * Only an OK result for request 1001 counts as a new card. Every other result, including a
     * cancelled add-card, is handed to the Stripe client if it exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val last4CardDigits = data?.getStringExtra("last_4_card_digits") ?: ""
            presenter.onCardAdded(last4CardDigits)
        } else {
            stripe?.onPaymentResult(
                requestCode,
                data,
                object : ApiResultCallback<PaymentIntentResult> {
                    override fun onSuccess(result: PaymentIntentResult) {
                        val paymentIntent = result    .intent
                        // Statuses not listed here, such as RequiresAction or Canceled, reach
                        // neither presenter callback.
                        when (paymentIntent.status) {
                            StripeIntent.Status.RequiresPaymentMethod -> {
                                // Payment failed, a new payment method is required
                                presenter.onPaymentFailed()
                            }
                            // RequiresConfirmation is treated the same as Succeeded. A missing
                            // intent id is reported as a failure, because onPaymentSucceeded needs
                            // the id.
                            StripeIntent.Status.Succeeded, StripeIntent.Status.RequiresConfirmation -> {
                                val paymentIntentId = paymentIntent.id
                                if (paymentIntentId != null) {
                                    presenter.onPaymentSucceeded(paymentIntentId)
                                } else {
                                    presenter.onPaymentFailed()
                                }
                            }
                        }
                    }
                    // Any Stripe error is logged to the console and reported as a payment failure.
                    override fun onError(e: Exception) {
                        e.printStackTrace()
                        presenter.onPaymentFailed()
                    }
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter is told when the screen starts and stops, so it can tie its own work to
        // visibility.
        presenter.onViewStarted()
    }

    override fun onStop() {
        super.onStop()
        presenter.onViewStopped()
    }

    override fun showPaymentProcessing() {
        // The content is set on each call, before the dialog is shown.
        loadingDialog.setContent(
            R.drawable.payment_loading,
            R.string.payment_process_processing_title_text
        )
        loadingDialog.showDialog()
    }

    override fun hideLoading() {
        loadingDialog.hideDialog()
    }

    override fun showPaymentConfirmed() {
        // The loading dialog is hidden first, so it does not stay open behind the result dialog.
        hideLoading()
        val dialog =  AlertDialogBuilder(this)
        dialog.setIcon(R.drawable.payment_confirmed)
        dialog.setTitle(getString(R.string.payment_process_confirmed_title_text))
        dialog.setMessage(getString(R.string.payment_process_confirmed_explanation_text))
        dialog.setButtonText(getString(R.string.ok_button_text))
        dialog.setOnButtonClick( ConfirmedCallback(dialog, this))
        dialog.show()
    }

    override fun showPaymentError() {
        hideLoading()
        val dialog =  AlertDialogBuilder(this)
        dialog.setIcon(R.drawable.payment_error)
        dialog.setTitle(getString(R.string.payment_process_error_title_text))
        dialog.setMessage(getString(R.string.payment_process_error_explanation_text))
        dialog.setButtonText(getString(R.string.ok_button_text))
        dialog.setOnButtonClick(ErrorCallback(dialog, this))
        dialog.show()
    }

    /**
     * Dismisses the dialog, then reports true to the presenter. ErrorCallback does the same and
     * reports false.
     */
    private class ConfirmedCallback(
        private val dialog: AlertDialogBuilder,
        private val activity: ChargePaymentSummaryActivity
    ) : () -> Unit {
        override fun invoke() {
            dialog.dismiss()
            activity.presenter.onPaymentDialogClosed(true)
        }
    }

    private class ErrorCallback(
        private val dialog: AlertDialogBuilder,
        private val activity: ChargePaymentSummaryActivity
    ) : () -> Unit {
        override fun invoke() {
            dialog.dismiss()
            activity.presenter.onPaymentDialogClosed(false)
        }
    }

    override fun showChargeEndTime(time: String) {
        // Wrapping the update in runOnUiThread lets this method be called from any thread, since
        // view text may only change on the UI thread.
        runOnUiThread(object: Runnable {
            override fun run() {
                binding.lblChargeEndsAtValue.text = time
            }
        })
    }

    /**
     * Missing extras become a null price and empty card digits before they reach presenter.setUp.
     */
    override fun submitPaymentSummary() {
        val chargePrice = this.getAlraViaPrice()
        var last4CardDigits = this.getLast4CardDigits()

        this.presenter.setUp(
            chargePrice,
            last4CardDigits
        )
    }
}
