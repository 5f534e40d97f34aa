/*
 * Gson fills this rate reply: a name, a variable fee typed by VariableFeeType with a Float price,
 * a Float fixed fee and a currency code.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class GetAlraViaRateResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("variable_fee_type")
    val variableFeeType: VariableFeeType,
    @SerializedName("variable_fee_price")
    val variableFeePrice: Float,
    @SerializedName("fixed_fee")
    val fixedFee: Float,
    @SerializedName("currency_code")
    val currencyCode: String
)
