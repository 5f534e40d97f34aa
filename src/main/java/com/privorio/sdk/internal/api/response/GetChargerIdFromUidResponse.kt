package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * The id of the charger with a given uid.
 */
data class GetChargerIdFromUidResponse(
    @SerializedName("id")
    val chargerId: Long
)
