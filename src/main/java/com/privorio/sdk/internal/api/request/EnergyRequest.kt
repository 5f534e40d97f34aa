package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The price is sent as a String, and the currency id may be null.
 */
internal data class EnergyRequest(
    @c_2("energy_price") val energyPrice: String,
    @c_2("currency_id") val energyPriceCurrencyId: String?
)
