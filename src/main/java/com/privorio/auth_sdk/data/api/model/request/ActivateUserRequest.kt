package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Both fields are non-null, so email and activation code always travel together.
 */
data class ActivateUserRequest(
    @c_2("email") val email: String,
    @c_2("activation_code") val activationCode: String
)
