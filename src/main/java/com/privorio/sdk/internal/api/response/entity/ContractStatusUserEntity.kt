package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * All four flags are required, since none has a default.
 */
data class ContractStatusUserEntity(
    @c_2("paymentMethod")
    val paymentMethod: Boolean,
    @c_2("billingInfo")
    val billingInfo: Boolean,
    @c_2("signed")
    val signed: Boolean,
    @c_2("paidInvoices")
    val paidInvoices: Boolean
)
