package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * locked is carried as a String here, not as a Boolean.
 */
internal data class LockRequest(
    @c_2("locked")
    private val locked: String
)
