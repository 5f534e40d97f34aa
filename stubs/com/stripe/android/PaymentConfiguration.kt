// Stand-in for Stripe's PaymentConfiguration (com.stripe.android): keeps the publishable key that init is given.
package com.stripe.android

import android.content.Context

class PaymentConfiguration(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }

        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException("PaymentConfiguration was not initialized")
    }
}
