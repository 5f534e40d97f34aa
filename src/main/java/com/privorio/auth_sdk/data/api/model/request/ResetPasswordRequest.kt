package com.privorio.auth_sdk.data.api.model.request

import nm.c_2

/**
 * Both values are sent as given, and nothing here checks that they are equal.
 */
data class ResetPasswordRequest(
    @c_2("password") val password: String,
    @c_2("confirm_password") val confirmPassword: String
)
