/*
 * Maps the reply's "groups" array onto the list of user group entities.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.UserGroupEntity

data class GroupDataResponse(
    @SerializedName("groups")
    val userGroups: List<UserGroupEntity>
)
