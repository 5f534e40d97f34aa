package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * status is nullable and no codes are defined here.
 */
data class PruStatusEntity(
    @c_2("status")
    val status: Int?
)
