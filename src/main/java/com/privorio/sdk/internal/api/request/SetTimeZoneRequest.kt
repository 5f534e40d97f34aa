package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * timezone is nullable, and how a null is written depends on the serializer.
 */
data class SetTimeZoneRequest(
    @c_2("timezone")
    val timezone: String?,
)
