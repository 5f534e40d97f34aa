/*
 * One-off commands from the view model to the screen, sent through the events flow rather than
 * kept in view state.
 */
package app.settings.automaticupdates

import app.viewmodel.UiEvent2

sealed interface AutomaticUpdatesEffect : UiEvent2 {
    data object NavigateBack : AutomaticUpdatesEffect
    data object ShowNoInternetAvailableToast : AutomaticUpdatesEffect
    data object OnSaveSuccess : AutomaticUpdatesEffect
    data object ShowSaveError : AutomaticUpdatesEffect
    data object ShowUnsavedChangesDialog : AutomaticUpdatesEffect
}
