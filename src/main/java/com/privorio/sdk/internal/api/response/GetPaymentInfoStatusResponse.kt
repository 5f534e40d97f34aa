package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.PaymentInfoStatusEntity

/**
 * Which payment details the user has completed.
 */
data class GetPaymentInfoStatusResponse(
    @SerializedName("data")
    val status: PaymentInfoStatusEntity
)
