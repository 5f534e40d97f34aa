// Stand-in for Stripe's confirm and create params (com.stripe.android.model): ConfirmPaymentIntentParams,
// ConfirmSetupIntentParams and PaymentMethodCreateParams.
package com.stripe.android.model

class PaymentMethodCreateParams

class ConfirmPaymentIntentParams(val clientSecret: String) {
    companion object {
        fun create(clientSecret: String) = ConfirmPaymentIntentParams(clientSecret)
    }
}

class ConfirmSetupIntentParams(paymentMethodCreateParams: PaymentMethodCreateParams, val clientSecret: String) {
    companion object {
        fun create(paymentMethodCreateParams: PaymentMethodCreateParams, clientSecret: String) =
            ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret)
    }
}
