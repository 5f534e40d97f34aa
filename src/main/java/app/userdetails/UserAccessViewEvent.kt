/*
 * Inputs the user-access screen sends as UiEvent: lifecycle start, removal with confirm or cancel,
 * charger editing and saving, retries after errors, and the unsaved-changes dialog's answers.
 */
package app.userdetails

import app.viewmodel.UiEvent

sealed interface UserAccessViewEvent : UiEvent {

    // Ui Events
    data object OnBackClicked : UserAccessViewEvent
    data object OnRemoveUserAccessClicked : UserAccessViewEvent
    data object OnCancelRemoveUserAccessClicked : UserAccessViewEvent
    data object OnConfirmRemoveUserAccessClicked : UserAccessViewEvent
    data object OnShareAccessClicked : UserAccessViewEvent
    data object OnEditUserAccessClicked : UserAccessViewEvent
    data object OnSaveButtonClicked : UserAccessViewEvent
    /**
     * This is the only event with a payload, and chargerId names the charger the selection applies
     * to.
     */
    data class OnChargerSelected(val chargerId: Long) : UserAccessViewEvent
    data object OnCreate : UserAccessViewEvent
    data object OnNoInternetTryAgainClicked : UserAccessViewEvent
    data object OnErrorTryAgainClicked : UserAccessViewEvent
    data object OnUnsavedChangesDialogCancelClicked : UserAccessViewEvent
    data object OnUnsavedChangesDialogAcceptClicked : UserAccessViewEvent
}
