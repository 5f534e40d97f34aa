package app.group

/**
 * A user of a charger group as the user details screen shows it.
 */
data class GroupUser(val name: String, val id: Long, val email: String, val avatar: String?)
