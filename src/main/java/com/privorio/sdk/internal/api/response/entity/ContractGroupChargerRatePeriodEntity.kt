package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * The time span a contract rate applies to, as the API sends it.
 */
data class ContractGroupChargerRatePeriodEntity(
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: String,
)
