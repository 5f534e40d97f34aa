/*
 * Gson reads the JSON "data" object into Data, whose "groups" array becomes a list of group
 * entities.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.UserGroupEntity

/**
 * The groups the user belongs to.
 */
data class UserGroupsResponse(
    @SerializedName("data")
    val data: Data
) {
    data class Data(
        @SerializedName("groups")
        val groups: List<UserGroupEntity>
    )
}
