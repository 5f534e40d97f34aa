/*
 * Lists the user actions and the creation signal sent to the user profile logic, each a
 * payload-free data object.
 */
package com.privorio.user_config.user_profile.presentation

import app.viewmodel.UiEvent

sealed interface UserProfileEvent : UiEvent {
    data object OnCreate : UserProfileEvent
    data object OnTryAgainClick : UserProfileEvent
    data object OnEndUserProfileSelected : UserProfileEvent
    data object OnInstallerProfileSelected : UserProfileEvent
    /**
     * Confirming the installer profile alert is its own event, separate from
     * OnInstallerProfileSelected.
     */
    data object OnInstallerProfileAlertConfirmClick : UserProfileEvent
    data object OnUnsavedChangesDialogCancelClicked : UserProfileEvent
    data object OnUnsavedChangesDialogAcceptClicked : UserProfileEvent
    data object OnSaveClick : UserProfileEvent
    data object OnBackClick : UserProfileEvent
}
