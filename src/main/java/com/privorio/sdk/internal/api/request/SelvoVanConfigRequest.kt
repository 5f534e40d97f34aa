package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Unlike LockRequest, this flag is a real Boolean.
 */
internal data class SelvoVanConfigRequest(
    @c_2("enabled")
    private val enabled: Boolean
)
