/*
 * Holds a group member's id, name, last name, email and optional avatar as a value. It compares
 * and hashes all five fields, so a change to any one of them, even just the avatar, makes the
 * instances unequal.
 */
package privorio.model

class GroupUser constructor(
    val id: Long,
    val name: String,
    val lastName: String,
    val email: String,
    val avatar: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupUser) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (avatar != other.avatar) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + email.hashCode()
        // A missing avatar hashes as 0, which matches equals, where two null avatars count as
        // equal.
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioGroupUser(id=$id, name=$name, lastName=$lastName, email=$email, avatar=$avatar)"
    }
}
