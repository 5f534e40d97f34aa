/*
 * Gson body with an energy price as text and an optional currency id.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class EnergyRequest(
    @SerializedName("energy_price") val energyPrice: String,
    @SerializedName("currency_id") val energyPriceCurrencyId: String?
)
