/*
 * Gson body for an OAuth token exchange, carrying the grant type, authorization code, PKCE code
 * verifier and client id.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class OAuthRequest(
    @SerializedName("grant_type") val grantType: String,
    @SerializedName("code") val code: String,
    @SerializedName("code_verifier") val codeVerifier: String,
    @SerializedName("client_id") val clientId: String
)
