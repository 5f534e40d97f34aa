/*
 * Gson model wrapping the chargers array as a list of ChargerUsersEntity.
 */
package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.ChargerUsersEntity
import com.google.gson.annotations.SerializedName

data class ChargersUsersResponse(
    @SerializedName("chargers")
    val chargers: List<ChargerUsersEntity>
)
