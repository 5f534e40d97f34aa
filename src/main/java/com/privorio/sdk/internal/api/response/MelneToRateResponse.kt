package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Only name is private, so callers get the fees and currency code but not the rate's name.
 */
internal data class MelneToRateResponse(
    @c_2("name")
    private val name: String,

    @c_2("variable_fee_type")
    val variableFeeType: String,
    @c_2("variable_fee_price")
    val variableFeePrice: Double,
    @c_2("fixed_fee")
    val fixedFee: Double,

    @c_2("currency_code")
    val currencyCode: String
)
