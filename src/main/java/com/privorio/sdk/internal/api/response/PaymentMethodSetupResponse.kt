/*
 * Carries the client secret string returned when a payment method is set up.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class PaymentMethodSetupResponse(
    @SerializedName("client_secret")
    val clientSecret: String
)
