/*
 * Four boolean flags reporting which payment setup items are present or signed.
 */
package com.privorio.sdk.model

data class PrivorioPaymentInfo(
    val paymentMethod: Boolean,
    val billingInformation: Boolean,
    val contractsSigned: Boolean,
    val hasAnyContract: Boolean
)
