/*
 * Every action the screen can receive as a UiEvent: creation, retry taps for three failure states,
 * partner remote-access toggles keyed by id with the new checked state, save, both unsaved-changes
 * dialog answers, and back.
 */
package app.events4

import app.viewmodel.UiEvent

internal sealed interface ScreenAction : UiEvent {
    data object OnCreate : ScreenAction
    data object OnLoadErrorTryAgainClick : ScreenAction
    data object OnNoInternetTryAgainClick : ScreenAction
    data object OnEmptyPartnersTryAgainClick : ScreenAction
    data class OnRemoteAccessPartnerToggleChange(val id: String, val isChecked: Boolean) : ScreenAction
    data object OnSaveClick : ScreenAction
    data object OnUnsavedChangesDialogCancelClick : ScreenAction
    data object OnUnsavedChangesDialogAcceptClick : ScreenAction
    data object OnBackClick : ScreenAction
}
