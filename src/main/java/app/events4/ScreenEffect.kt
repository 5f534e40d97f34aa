/*
 * Effects sent to the screen: the unsaved-changes dialog, a no-internet toast, save error or
 * success, and closing.
 */
package app.events4

import app.viewmodel.UiEvent2

internal sealed interface ScreenEffect : UiEvent2 {
    data object ShowUnsavedChangesDialog : ScreenEffect
    data object ShowNoInternetAvailableToast : ScreenEffect
    data object ShowSaveError : ScreenEffect
    data object OnSaveSuccess : ScreenEffect
    data object CloseScreen : ScreenEffect
}
