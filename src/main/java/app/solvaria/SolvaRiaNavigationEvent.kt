/*
 * One-off UiEvent2 signals for showing the unsaved-changes dialog, going back, and reporting save
 * failure or success.
 */
package app.solvaria

import app.viewmodel.UiEvent2

sealed interface SolvaRiaNavigationEvent : UiEvent2 {
    data object ShowUnsavedChangesDialog : SolvaRiaNavigationEvent
    data object NavigateBack : SolvaRiaNavigationEvent
    data object ShowSaveError : SolvaRiaNavigationEvent
    data object OnSaveSuccess : SolvaRiaNavigationEvent
}
