/*
 * Gson-serialized request body holding one token, written as JSON field id_token.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class SocialSignInRequest(
    @SerializedName("id_token")
    private val token: String
)
