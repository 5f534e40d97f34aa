package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Both fields are var, so values may change after construction.
 */
internal data class NewPasswordRequest(
    @c_2("password")
    private var newPassword: String,
    @c_2("confirmPassword")
    private var confirmPassword: String
)
