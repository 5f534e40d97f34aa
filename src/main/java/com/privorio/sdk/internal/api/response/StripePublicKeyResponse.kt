package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * The publishable key of the payment provider for the user.
 */
data class StripePublicKeyResponse(
    @SerializedName("public_key")
    val publicKey: String
)
