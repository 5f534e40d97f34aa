package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Pairs an Int type with an Int value, and neither is checked here.
 */
data class TargetApiEntity(
    @c_2("type")
    val type: Int,
    @c_2("value")
    val value: Int,
)
