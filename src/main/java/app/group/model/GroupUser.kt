/*
 * Holds a group user's id, names, email and optional avatar.
 */
package app.group.model

data class GroupUser(
    val id: Long,
    val name: String,
    val lastName: String,
    val email: String,
    val avatar: String?,
)
