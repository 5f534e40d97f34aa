package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Puts the attributes under a separate type string.
 */
data class SetEvmeRoConfigRequest(
    @c_2("type")
    val type: String,
    @c_2("attributes")
    val attrs: SetEvmeRoAttrsRequest,
)
