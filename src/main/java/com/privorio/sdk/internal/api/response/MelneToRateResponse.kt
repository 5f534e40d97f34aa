/*
 * Describes one rate: a private name, a variable fee with its type and price, a fixed fee, and a
 * currency code.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class MelneToRateResponse(
    @SerializedName("name")
    private val name: String,

    @SerializedName("variable_fee_type")
    val variableFeeType: String,
    @SerializedName("variable_fee_price")
    val variableFeePrice: Double,
    @SerializedName("fixed_fee")
    val fixedFee: Double,

    @SerializedName("currency_code")
    val currencyCode: String
)
