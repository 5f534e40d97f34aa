/*
 * Gson model for an OAuth token response, mapping the JSON fields for user id, token, refresh
 * token and both lifetimes onto private properties.
 */
package com.privorio.auth_sdk.data.api.model.response

import com.google.gson.annotations.SerializedName

data class OAuthResponse(
    @SerializedName("user_id")
    private var userId: String,
    @SerializedName("token")
    private var token: String,
    @SerializedName("refresh_token")
    private var refreshToken: String,
    @SerializedName("ttl")
    private var tokenTimeToLiveInMillis: Long,
    @SerializedName("refresh_token_ttl")
    private var refreshTokenTimeToLiveInMillis: Long
)
