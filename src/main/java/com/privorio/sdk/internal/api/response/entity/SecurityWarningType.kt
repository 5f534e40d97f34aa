package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * Constant names differ from their annotated strings. Keep both when renaming.
 */
enum class SecurityWarningType {
    @c_2(value = "unauthorised") UNAUTHORISED_SOFTWARE_TYPE,
    @c_2(value = "tampering") TAMPERING_TYPE
}
