/*
 * Holds a group member's id, name, last name, email and optional avatar as an immutable value
 * whose equals, hashCode and toString each use all five fields.
 */
package com.privorio.sdk.model

class PrivorioGroupUser(val id: Long,
                       val name: String,
                       val lastName: String,
                       val email: String,
                       val avatar: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioGroupUser) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (avatar != other.avatar) return false

        return true
    }

    /**
     * Each field is folded into the result with a factor of 31. A null avatar adds 0, which keeps
     * the hash consistent with equals, where two null avatars count as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioGroupUser(id=$id, name=$name, lastName=$lastName, email=$email, avatar=$avatar)"
    }
}
