package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The currency id is sent as a String, not as a number.
 */
internal data class CurrencyRequest(@c_2("currency_id") val currencyId: String)
