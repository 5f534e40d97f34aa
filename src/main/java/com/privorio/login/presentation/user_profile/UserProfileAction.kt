/*
 * User inputs from the account-type screen; UserProfileViewModel.handleAction maps each one to a
 * state change or a navigation event.
 */
package com.privorio.login.presentation.user_profile

import app.viewmodel.UiEvent

sealed interface UserProfileAction : UiEvent {
    data object OnBackClick : UserProfileAction

    data object OnPersonalAccountSelected : UserProfileAction

    data object OnInstallerChoiceConfirmed : UserProfileAction

    data object OnProfessionalInstallerSelected : UserProfileAction
}
