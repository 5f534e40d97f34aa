package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * All three fields are nullable, so callers must handle each one being absent.
 */
data class PaymentMethodResponse(
    @c_2("brand")
    val brand: String?,

    @c_2("last4")
    val last4: String?,
    @c_2("expiration_date")
    val expirationDate: String?
)
