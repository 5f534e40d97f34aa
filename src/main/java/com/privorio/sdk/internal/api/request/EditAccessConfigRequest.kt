package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Targets an existing config by id and replaces its charger id list.
 */
internal data class EditAccessConfigRequest(
    @c_2("id") val accessConfigId: Long,
    @c_2("chargers") val chargerIds: List<Long>
)
