/*
 * Maps a response whose "data" object lists access configs, each pairing one group id with the
 * serial numbers of its chargers.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class UserAccessGroupResponse(
    @SerializedName("data")
    val data: Data
) {
    data class AccessConfig(
        @SerializedName("group")
        val groupId: Long,
        @SerializedName("chargers")
        val chargerSerialNumbers: List<Long>
    )

    data class Data(
        @SerializedName("accessConfigs")
        val accessConfigs: List<AccessConfig>
    )
}
