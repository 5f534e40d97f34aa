package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The name may be null, but value is a required non-null Double.
 */
internal data class Value(
    @c_2("name") private val name: String?,
    @c_2("value") private val value: Double
)
