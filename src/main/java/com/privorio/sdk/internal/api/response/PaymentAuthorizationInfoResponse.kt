/*
 * Gives the amount to authorize in cents, stored as a Float, with its currency code.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class PaymentAuthorizationInfoResponse(
    @SerializedName("amount_in_cents")
    val amountInCents: Float,
    @SerializedName("currency")
    val currencyCodeIso3: String
)
