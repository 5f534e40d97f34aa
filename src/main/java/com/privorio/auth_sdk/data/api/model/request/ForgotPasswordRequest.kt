/*
 * Gson body for a forgot-password call, carrying branding, email and language, all as non-null
 * strings.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("branding") val branding: String,
    @SerializedName("email") val email: String,
    @SerializedName("language") val language: String
)
