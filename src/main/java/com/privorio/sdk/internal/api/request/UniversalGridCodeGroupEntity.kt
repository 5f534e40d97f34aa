package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * subgroups and values default to null, and all fields are mutable vars.
 */
data class UniversalGridCodeGroupEntity(
    @c_2("group")
    var group: String,
    @c_2("subgroups")
    var subgroups: List<UniversalGridCodeSubGroupEntity>? = null,
    @c_2("values")
    var values: List<UniversalGridCodeParameterEntity>? = null,
)
