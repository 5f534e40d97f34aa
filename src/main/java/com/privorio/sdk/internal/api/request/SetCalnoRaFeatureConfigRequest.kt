package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Carries one regulation id and name together with its full list of parameter groups.
 */
data class SetCalnoRaFeatureConfigRequest(
    @c_2("regulation_id")
    val regulationId: Int,
    @c_2("regulation_name")
    val regulationName: String,
    @c_2("params")
    val params: List<UniversalGridCodeGroupEntity>,
)
