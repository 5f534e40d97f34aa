/*
 * Gson body carrying a new password and its confirmation under password and confirmPassword.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

internal data class NewPasswordRequest(
    @SerializedName("password")
    private var newPassword: String,
    @SerializedName("confirmPassword")
    private var confirmPassword: String
)
