package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The property timestamp maps to the "createdAt" key. All three fields are required.
 */
internal data class SetCalnoRaAlertsRequest(
    @c_2("createdAt")
    val timestamp: Long,
    @c_2("message")
    val message: String,
    @c_2("code")
    val code: Int,
)
