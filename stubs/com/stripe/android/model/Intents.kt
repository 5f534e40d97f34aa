// Stand-in for Stripe's PaymentIntent and SetupIntent (com.stripe.android.model).
package com.stripe.android.model

class PaymentIntent(override val id: String?, override val status: StripeIntent.Status?) : StripeIntent

class SetupIntent(
    override val id: String?,
    override val status: StripeIntent.Status?,
    val paymentMethod: PaymentMethod?
) : StripeIntent
