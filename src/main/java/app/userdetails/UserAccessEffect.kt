/*
 * One-shot UI effects for the user-access screen, passed as UiEffect. Each is a data object with
 * no payload, so the screen can react only to which effect arrives.
 */
package app.userdetails

import app.viewmodel.UiEffect

sealed interface UserAccessEffect : UiEffect {

    // Effects
    data object CloseScreen : UserAccessEffect
    data object UserAccessRemoved  : UserAccessEffect
    data object ShowEditChargersSuccessToast  : UserAccessEffect
    data object ShowUnsavedChangesDialog : UserAccessEffect
    data object ShowNoInternetAvailableToast : UserAccessEffect
    data object ShowSaveErrorToast : UserAccessEffect
    data object ShowNoInternetConnection : UserAccessEffect
    data object ShowSomethingWentWrong: UserAccessEffect
}
