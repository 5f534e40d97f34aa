package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * All three fields are non-null, including branding and language.
 */
data class ForgotPasswordRequest(
    @c_2("branding") val branding: String,
    @c_2("email") val email: String,
    @c_2("language") val language: String
)
