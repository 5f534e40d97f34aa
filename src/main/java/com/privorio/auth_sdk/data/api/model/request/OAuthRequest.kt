package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Sends the authorization code with its PKCE code_verifier, which must match the earlier
 * challenge.
 */
data class OAuthRequest(
    @c_2("grant_type") val grantType: String,
    @c_2("code") val code: String,
    @c_2("code_verifier") val codeVerifier: String,
    @c_2("client_id") val clientId: String
)
