package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * One log entry; each item in changes holds a before and after value.
 */
data class SetCalnoRaLogsRequest(
    @c_2("timestamp")
    val timestamp: Long,
    @c_2("email")
    val email: String,
    @c_2("user")
    val user: String,
    @c_2("changes")
    val changes: List<SetCalnoRaLogsRequestChanges>,
)
