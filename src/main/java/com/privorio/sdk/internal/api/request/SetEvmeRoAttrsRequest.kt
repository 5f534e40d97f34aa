package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * enabled is an Int rather than a Boolean, and percentage may be null.
 */
data class SetEvmeRoAttrsRequest(
    @c_2("enabled")
    val enabled: Int,
    @c_2("mode")
    val mode: Int,
    @c_2("percentage")
    val percentage: Int?,
)
