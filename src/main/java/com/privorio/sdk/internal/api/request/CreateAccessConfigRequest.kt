/*
 * Gson body pairing a group id with a list of charger ids.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class CreateAccessConfigRequest(
    @SerializedName("group") val groupId: Long,
    @SerializedName("chargers") val chargerIds: List<Long>
)
