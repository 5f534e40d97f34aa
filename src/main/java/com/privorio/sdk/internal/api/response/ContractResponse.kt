package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.ContractEntity

/**
 * One contract.
 */
data class ContractResponse(
    @SerializedName("result")
    val contract: ContractEntity
)
