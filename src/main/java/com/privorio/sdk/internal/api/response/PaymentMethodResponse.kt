/*
 * Describes a stored payment method by brand, last4 and expiration date strings; each may be null.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class PaymentMethodResponse(
    @SerializedName("brand")
    val brand: String?,

    @SerializedName("last4")
    val last4: String?,
    @SerializedName("expiration_date")
    val expirationDate: String?
)
