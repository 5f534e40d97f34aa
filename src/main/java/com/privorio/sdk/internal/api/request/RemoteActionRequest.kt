package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * action is a bare Int code with no range enforced.
 */
internal data class RemoteActionRequest(
    @c_2("action")
    private val action: Int
)
