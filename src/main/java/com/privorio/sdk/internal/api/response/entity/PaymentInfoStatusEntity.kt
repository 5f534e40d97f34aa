/*
 * Gson reads four payment-setup flags into this class, using camelCase keys that match the
 * property names exactly.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class PaymentInfoStatusEntity(
    @SerializedName("paymentMethod") val paymentMethod: Boolean,
    @SerializedName("billingInformation") val billingInformation: Boolean,
    @SerializedName("contractsSigned") val contractsSigned: Boolean,
    @SerializedName("hasContracts") val hasContracts: Boolean,
)
