/*
 * One-off actions for the users list's host: closing, inviting, showing a user's details, or
 * confirming a removal.
 */
package usersList

import app.group.GroupUser
import app.viewmodel.UiEvent2

sealed interface UsersListEffect : UiEvent2 {
    data object CloseScreen : UsersListEffect
    data object NavigateToInviteUser : UsersListEffect
    data class ShowUserDetails(val user: GroupUser) : UsersListEffect
    data object ShowUserRemovedMessage: UsersListEffect
}
