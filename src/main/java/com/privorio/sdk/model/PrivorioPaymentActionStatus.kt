/*
 * Sealed payment outcome: action required with a secret and account, or none with an optional
 * order id.
 */
package com.privorio.sdk.model

sealed class PrivorioPaymentActionStatus {
    data class ActionRequired(private val clientSecret: String, private val stripeAccount: String) :
        PrivorioPaymentActionStatus()

    data class NoActionRequired(private val orderId: Long?) : PrivorioPaymentActionStatus()
}
