/*
 * Body for a password change, with fields serialized under snake_case JSON names.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
)
