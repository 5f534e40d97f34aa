/*
 * Gson model that pairs a group id with its users, parsing each element of the users array into
 * the nested UserEntity.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * A user group and its members, as the groups endpoints return it.
 */
data class UserGroupEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("users")
    val users: List<UserEntity>,
) {
    /**
     * One member of the group: id and user_id come from separate keys and are kept as separate
     * values; name, surname and avatar are nullable, while email is not.
     */
    data class UserEntity(
        @SerializedName("id")
        val id: Long,
        @SerializedName("user_id")
        val userId: Long,
        @SerializedName("name")
        val name: String?,
        @SerializedName("surname")
        val surname: String?,
        @SerializedName("email")
        val email: String,
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("status")
        val status: Int,
        @SerializedName("is_active")
        val isActive: Boolean,
        @SerializedName("access_config_id")
        val accessConfigId: Long,
    )
}
