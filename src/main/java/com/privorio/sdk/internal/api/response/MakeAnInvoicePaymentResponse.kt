package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Holds only a success flag, with no error details alongside.
 */
data class MakeAnInvoicePaymentResponse(
    @c_2("success")
    val success: Boolean
)
