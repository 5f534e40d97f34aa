// Stand-in for Stripe's StripeIntent (com.stripe.android.model): an intent's id and status.
package com.stripe.android.model

import com.stripe.android.core.model.StripeModel

interface StripeIntent : StripeModel {
    val id: String?
    val status: Status?

    enum class Status(val code: String) {
        RequiresPaymentMethod("requires_payment_method"),
        RequiresConfirmation("requires_confirmation"),
        Succeeded("succeeded")
    }
}
