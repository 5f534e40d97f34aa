package com.privorio.sdk.internal.api.request

import nm.c_2

/**
 * As a data class, its generated toString, equals and hashCode include both password values.
 */
data class ChangePasswordRequest(
    @c_2("current_password") val currentPassword: String,
    @c_2("new_password") val newPassword: String,
)
