package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * assign defaults to false, so it can be built without arguments.
 */
internal data class RemoveUserFromGroupRequest(
    @c_2("assign")
    private val assign: Boolean = false
)
