/*
 * Inputs the users list receives from the screen: lifecycle start, back press, the two retry
 * buttons, invite and user clicks, and access removal.
 */
package usersList

import app.viewmodel.UiEvent

sealed class UsersListEvent : UiEvent {
    data object OnCreate : UsersListEvent()
    data object OnBackClick : UsersListEvent()
    data object OnNoInternetTryAgainClick : UsersListEvent()
    data object OnNetworkErrorTryAgainClick : UsersListEvent()
    data object OnInviteUserClick : UsersListEvent()
    data class OnUserClick(val id: Long) : UsersListEvent()
    data class OnUserAccessRemoved(val userId: Long) : UsersListEvent()
}
