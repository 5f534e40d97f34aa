/*
 * Callbacks the add-card presenter drives: progress and loading, showing the Stripe key and card
 * summary, confirming the setup intent, and resetting the form.
 */
package com.privorio.user_config.payment_methods.presentation

import app.base2.BaseView
import com.stripe.android.model.ConfirmSetupIntentParams

interface AddCardView : BaseView {
    fun showCardDetails(last4CardDigits: String, cardBrand: String, expiryDate: String)
    fun confirmSetupIntent(confirmSetupIntentParams: ConfirmSetupIntentParams)
    fun showLoading()
    fun showStripeKey(stripeKey: String)
    fun resetForm()
}
