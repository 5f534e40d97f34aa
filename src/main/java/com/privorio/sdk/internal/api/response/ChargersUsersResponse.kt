package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.ChargerUsersEntity
import m9.c_2

/**
 * Unlike ChargersInfoResponse, this list is non-null and has no default.
 */
internal data class ChargersUsersResponse(
    @c_2("chargers")
    val chargers: List<ChargerUsersEntity>
)
