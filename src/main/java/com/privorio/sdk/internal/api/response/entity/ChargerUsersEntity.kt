/*
 * Maps a charger id to the list of user ids read from JSON, with value-based equality.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ChargerUsersEntity {
    @SerializedName("id")
    var chargerId = 0L
        private set

    /**
     * If "users" is missing, reading this property throws UninitializedPropertyAccessException,
     * and equals, hashCode and toString read it too.
     */
    @SerializedName("users")
    lateinit var userIds: List<Long>
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ChargerUsersEntity) {
            return false
        }
        // List equality is element by element and order-sensitive, so [1, 2] and [2, 1] differ.
        return !(chargerId != other.chargerId ||
                userIds != other.userIds)
    }

    override fun hashCode(): Int {
        var result = chargerId.hashCode()
        result = 31 * result + userIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargerUsersEntity(chargerId=$chargerId, userIds=$userIds)"
    }
}
