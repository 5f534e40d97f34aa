package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Carries only the token; being private, callers cannot read it back.
 */
data class SocialSignInRequest(
    @c_2("id_token")
    private val token: String
)
