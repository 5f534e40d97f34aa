// Stand-in for Stripe's confirm and create params (com.stripe.android.model): ConfirmPaymentIntentParams,
// ConfirmSetupIntentParams and PaymentMethodCreateParams (the card that the card form took).
package com.stripe.android.model

class PaymentMethodCreateParams(val card: PaymentMethod.Card? = null)

class ConfirmPaymentIntentParams(val clientSecret: String) {
    companion object {
        fun create(clientSecret: String) = ConfirmPaymentIntentParams(clientSecret)
    }
}

class ConfirmSetupIntentParams(val paymentMethodCreateParams: PaymentMethodCreateParams, val clientSecret: String) {
    companion object {
        fun create(paymentMethodCreateParams: PaymentMethodCreateParams, clientSecret: String) =
            ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret)
    }
}
