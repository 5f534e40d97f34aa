/*
 * Gson target for a rate sample reply with camelCase keys: Double fees, the fee type as plain
 * text, sample entities and a currency entity.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.ChargerRateComputationSampleItemEntity
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity
import androidx.annotation.Keep as MarkerAnnotation

/**
 * Keep, imported under this alias, stops code shrinking from removing this class, which Gson fills
 * by reflection.
 */
@MarkerAnnotation
data class GetChargerRatesComputationSamplesResponse(
    @SerializedName("accessFee")
    val accessFee: Double,
    @SerializedName("variableFeeType")
    val variableFeeType: String,
    @SerializedName("variableFee")
    val variableFee: Double,
    @SerializedName("examples")
    val examples: List<ChargerRateComputationSampleItemEntity>,
    @SerializedName("currency")
    val currency: CurrencyEntity
)
