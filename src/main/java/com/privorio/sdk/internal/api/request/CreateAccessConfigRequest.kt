package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Creates an access config linking one group id to the listed charger ids.
 */
internal data class CreateAccessConfigRequest(
    @c_2("group") val groupId: Long,
    @c_2("chargers") val chargerIds: List<Long>
)
