/*
 * Gson maps the reply's "currencies" array onto a list of currency entities.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity

data class CurrenciesResponse(
    @SerializedName("currencies")
    val currencies: List<CurrencyEntity>
)
