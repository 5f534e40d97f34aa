/*
 * One-off navigation commands from the view model: leave the screen, or open registration for a
 * user type.
 */
package com.privorio.login.presentation.user_profile

import user.UserType
import app.viewmodel.ViewEvent

sealed interface UserProfileEvent : ViewEvent {
    data object NavigateBack : UserProfileEvent

    data class NavigateToRegisterForm(val profile: UserType) : UserProfileEvent
}
