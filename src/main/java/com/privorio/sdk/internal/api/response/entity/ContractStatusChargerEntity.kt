package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * validRate carries the key "validTariff" rather than its own name.
 */
data class ContractStatusChargerEntity(
    @c_2("paymentProvider")
    val paymentProvider: Boolean,
    @c_2("validTariff")
    val validRate: Boolean,
    @c_2("mid")
    val mid: Boolean
)
