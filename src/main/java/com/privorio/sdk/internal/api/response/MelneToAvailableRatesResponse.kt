package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Only scheduleDates is public, and type is the only nullable field.
 */
internal data class MelneToAvailableRatesResponse(
    @c_2("chargerUid")
    private val chargerUid: String,
    @c_2("organizationUid")
    private val organizationUid: String,
    @c_2("type")
    private val type: String?,
    @c_2("status")
    private val status: String,
    @c_2("schedule")
    val scheduleDates: MelneToDatesResponse
)
