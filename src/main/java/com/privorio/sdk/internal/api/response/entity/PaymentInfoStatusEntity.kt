package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * All four flags are non-nullable Booleans, with no unset state.
 */
data class PaymentInfoStatusEntity(
    @c_2("paymentMethod") val paymentMethod: Boolean,
    @c_2("billingInformation") val billingInformation: Boolean,
    @c_2("contractsSigned") val contractsSigned: Boolean,
    @c_2("hasContracts") val hasContracts: Boolean,
)
