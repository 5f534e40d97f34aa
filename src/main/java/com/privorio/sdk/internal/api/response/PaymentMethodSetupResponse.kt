package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * The only field, clientSecret, is a non-null String.
 */
internal data class PaymentMethodSetupResponse(
    @c_2("client_secret")
    val clientSecret: String
)
