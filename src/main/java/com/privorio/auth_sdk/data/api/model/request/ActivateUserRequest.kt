/*
 * Gson body pairing an email with its activation code under snake_case JSON keys.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class ActivateUserRequest(
    @SerializedName("email") val email: String,
    @SerializedName("activation_code") val activationCode: String
)
