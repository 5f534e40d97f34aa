/*
 * Holds a profile id and name from JSON, plus a derived flag computed from the id.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class EvvaRelProfileEntity {
    @SerializedName("id")
    var id = 0L
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    /**
     * A computed getter with no backing field, so Gson never sets it and equality ignores it, for
     * example, id 5 gives true and id 3 gives false.
     */
    val isElevatedUser: Boolean get() = id.toInt() == 4 || id.toInt() == 5

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EvvaRelProfileEntity) {
            return false
        }
        // Profiles match only when both id and name are equal.
        return !(id != other.id ||
                name != other.name)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "EvvaRelProfileEntity(id=$id, name=$name)"
    }
}
