package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * The property is named authorizationCode, but its annotation uses authorization_secret.
 */
data class PaymentAuthorizationResponse(
    @c_2("authorization_secret")
    val authorizationCode: String
)
