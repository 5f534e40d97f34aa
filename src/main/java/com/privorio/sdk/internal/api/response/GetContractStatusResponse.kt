package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.ContractStatusEntity

/**
 * Whether the user and the charger have the contracts needed to charge.
 */
data class GetContractStatusResponse(
    @SerializedName("data")
    val status: ContractStatusEntity
)
