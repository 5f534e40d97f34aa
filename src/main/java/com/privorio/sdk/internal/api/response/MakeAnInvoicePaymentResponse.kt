/*
 * Carries only the boolean "success" flag returned for an invoice payment.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class MakeAnInvoicePaymentResponse(
    @SerializedName("success")
    val success: Boolean
)
