/*
 * Gson body that sends an access config id with a list of charger ids.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class EditAccessConfigRequest(
    @SerializedName("id") val accessConfigId: Long,
    @SerializedName("chargers") val chargerIds: List<Long>
)
