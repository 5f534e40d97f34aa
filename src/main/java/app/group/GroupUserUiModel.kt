/*
 * Immutable display data for one group user; only the avatar may be null.
 */
package app.group

data class GroupUserUiModel(
    val name: String,
    val id: Long,
    val email: String,
    val avatar: String?
)
