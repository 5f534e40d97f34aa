package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * A Float holds whole cents exactly only up to 16,777,216. Larger amounts are rounded.
 */
internal data class PaymentAuthorizationInfoResponse(
    @c_2("amount_in_cents")
    val amountInCents: Float,
    @c_2("currency")
    val currencyCodeIso3: String
)
