/*
 * Gson body carrying a new password and its confirmation; nothing here checks that the two match.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("password") val password: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
