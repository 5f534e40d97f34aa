/*
 * Hosts the Stripe card form for adding a card and returns the entered card to the caller as an
 * activity result. onViewReady passes an optional current payment method id to AddCardPresenter.
 * The presenter then drives the screen through AddCardView: showLoading wires the back and submit
 * buttons, showStripeKey builds the Stripe client and the card widget, and confirmSetupIntent
 * starts confirmation. onActivityResult hands Stripe's setup result back to the presenter.
 * showCardDetails finishes the screen with RESULT_OK and the card data, and resetForm finishes it
 * with RESULT_CANCELED.
 */
package com.privorio.user_config.payment_methods.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import app.payment3.PaymentMethodUi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.view.CardMultilineWidget
import app.ui.binding.AppBarStubBinding
import app.extensions.formatCardNumber
import app.extensions.getCardIconRes
import javax.inject.Inject
import logging.LogHelper
import resources.R
import widgets.setUpStyleAsDisabled
import widgets.setUpStyleAsEnabled

class AddCardActivity : AddCardBaseActivity<AppBarStubBinding>(), AddCardView {
    @Inject
    override lateinit var presenter: AddCardPresenter
    /**
     * Stays null until showStripeKey succeeds, and every Stripe call is skipped while it is null.
     */
    private var stripe: Stripe? = null
    /**
     * Assigned only after the stub is inflated, so the submit listener does nothing before then.
     */
    private var cardWidget: CardMultilineWidget? = null

    override fun inflateBinding() = AppBarStubBinding.inflate(layoutInflater)

    private fun disableDarkMode() = AppCompatDelegate.setDefaultNightMode(
        AppCompatDelegate.MODE_NIGHT_NO
    )

    override fun onViewReady() {
        // A missing extra yields DEFAULT (0), and takeIf turns it into null; a stored id of 0 is
        // also passed as null.
        val paymentMethodId = intent?.getLongExtra(KEY_CURRENT_PAYMENT_METHOD_ID, DEFAULT) ?: DEFAULT
        presenter.onInit(paymentMethodId.takeIf { paymentMethodId != DEFAULT })
    }

    override fun showCardDetails(last4CardDigits: String, cardBrand: String, expiryDate: String) {
        val returnIntent = Intent()
        returnIntent.putExtra(KEY_CARD_BRAND, cardBrand)
        returnIntent.putExtra(KEY_LAST_4_CARD_DIGITS, last4CardDigits)
        returnIntent.putExtra(KEY_CARD_EXPIRY_DATE, expiryDate)

        // parseCardResult reads these three keys back on the caller's side.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun setupBackButton() {
        binding.appBar.setStartButtonClick { presenter.onBackPressed() }
    }

    override fun confirmSetupIntent(confirmSetupIntentParams: ConfirmSetupIntentParams) {
        stripe?.confirmSetupIntent(this, confirmSetupIntentParams)
    }

    override fun showLoading() {
        // setDefaultNightMode applies to the whole app, not only to this screen.
        disableDarkMode()
        setupBackButton()
        with(binding.button) {
            // Submit starts disabled, and the card-valid callback enables it once the card is
            // complete.
            setUpStyleAsDisabled()
            setOnClickListener {
                cardWidget?.also {
                    // Passes both the create params and the validation result, so the presenter
                    // decides what to do with invalid input.
                    presenter.onCardSubmitted(it.paymentMethodCreateParams, it.validateAllFields())
                }
            }
        }
    }

    override fun resetForm() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showStripeKey(stripeKey: String) {
        // If PaymentConfiguration.init or the Stripe constructor throws a RuntimeException, it is
        // recorded and stripe stays null, so the card form is never inflated.
        stripe = try {
            PaymentConfiguration.init(this, stripeKey)
            Stripe(this, PaymentConfiguration.getInstance(this).publishableKey)
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            LogHelper.warning("${e.cause}")
            null
        }
        stripe?.also {
            binding.stub.inflate()
            // The widget exists only once the stub has been inflated, so this lookup must follow
            // the inflate call.
            cardWidget = findViewById<CardMultilineWidget>(R.id.cardWidget)
            setupCardWidget()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Stripe checks whether the result belongs to its setup confirmation, then reports the
        // outcome to the presenter through onError or onSuccess.
        stripe?.onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
            override fun onError(e: Exception) {
                presenter.onPaymentMethodCreateError(e)
            }

            override fun onSuccess(result: SetupIntentResult) {
                presenter.onSetupIntentResult(result.intent)
            }
        })
    }

    private fun setupCardWidget() {
        cardWidget?.also {
            it.setPostalCodeRequired(false)
            it.setShouldShowPostalCode(false)

            it.cardNumberEditText.setAfterTextChangedListener { text ->
                with(binding) {
                    secondLabel.text = text.formatCardNumber()
                    // A non-empty number shows the icon for the brand the widget detects; an empty
                    // number resets to the generic card icon.
                    if (text.isNotEmpty()) {
                        image.setImageResource(
                            it.brand.displayName.getCardIconRes()
                        )
                    } else {
                        image.setImageResource(R.drawable.card_small_fill)
                    }
                }
            }

            it.expiryDateEditText.setAfterTextChangedListener { text ->
                binding.thirdLabel.text = getString(R.string.valid_expiration_date, text)
            }

            // The CVC text is copied into firstLabel as it is typed.
            it.cvcEditText.setAfterTextChangedListener { text ->
                binding.firstLabel.text = text
            }

            it.setCardValidCallback { isValid, invalidFields ->
                if (isValid && invalidFields.isEmpty()) {
                    binding.button.setUpStyleAsEnabled()
                } else {
                    binding.button.setUpStyleAsDisabled()
                }
            }
        }
    }

    companion object {

        const val KEY_CARD_BRAND = "card_brand"
        const val KEY_LAST_4_CARD_DIGITS = "last_4_card_digits"
        const val KEY_CARD_EXPIRY_DATE = "card_expiry_date"
        private const val KEY_CURRENT_PAYMENT_METHOD_ID = "current_payment_method_id"

        /**
         * Marks "no current payment method" in the launch intent.
         */
        private const val DEFAULT: Long = 0

        fun createIntent(context: Context, currentPaymentMethodId: Long?) =
            Intent(context, AddCardActivity::class.java).apply {
                putExtra(KEY_CURRENT_PAYMENT_METHOD_ID, currentPaymentMethodId)
            }

        /**
         * Any missing extra becomes an empty string rather than null.
         */
        fun Intent.parseCardResult(): PaymentMethodUi = PaymentMethodUi(
            brand = this.getStringExtra(KEY_CARD_BRAND) ?: "",
            last4 = this.getStringExtra(KEY_LAST_4_CARD_DIGITS) ?: "",
            expirationDate = this.getStringExtra(KEY_CARD_EXPIRY_DATE) ?: ""
        )
    }
}
