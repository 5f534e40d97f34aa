package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.BillingInfoEntity

/**
 * The user's billing details.
 */
class BillingInfoResponse(
    @SerializedName("data")
    val billingInfo: BillingInfoEntity
)
