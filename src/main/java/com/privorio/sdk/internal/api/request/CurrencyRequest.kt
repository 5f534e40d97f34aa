/*
 * Gson body that carries a single currency id as a string.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class CurrencyRequest(@SerializedName("currency_id") val currencyId: String)
