package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * enabled is an Int, not a Boolean, and every field defaults to 0.
 */
data class EvmeRoEntity(
    @c_2("enabled")
    var enabled: Int = 0,
    @c_2("mode")
    var mode: Int = 0,
    @c_2("percentage")
    var percentage: Int = 0
)
