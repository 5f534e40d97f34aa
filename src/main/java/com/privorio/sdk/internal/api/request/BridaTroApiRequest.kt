package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The locking state is sent as an Int, not a Boolean.
 */
data class BridaTroApiRequest(
    @c_2("user_socket_locking")
    val socketLocked: Int,
)
