package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Pairs a group name with its parameter entries; equality covers both fields.
 */
internal data class UniversalGridCodeSubGroupEntity(
    @c_2("group") private val group: String,
    @c_2("values") private val values: List<UniversalGridCodeParameterEntity>
)
