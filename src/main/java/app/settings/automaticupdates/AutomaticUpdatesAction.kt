/*
 * User and lifecycle inputs for the automatic updates settings screen, each handled by the view
 * model's handleAction.
 */
package app.settings.automaticupdates

import app.updates.analytics.UpdateSource
import app.viewmodel.UiEvent

sealed interface AutomaticUpdatesAction : UiEvent {

    /**
     * Carries the analytics source that the view model keeps for later tracking, so it must be
     * handled before any tracked action.
     */
    data class OnCreate(val source: UpdateSource) : AutomaticUpdatesAction

    data object OnTryAgainClick : AutomaticUpdatesAction
    data class OnToggleCheckChanged(val isChecked: Boolean) : AutomaticUpdatesAction
    data object OnSaveClick : AutomaticUpdatesAction
      data object OnUnsavedChangesDialogAcceptClicked : AutomaticUpdatesAction
    data object OnUnsavedChangesDialogCancelClicked : AutomaticUpdatesAction
    data object OnBackClick : AutomaticUpdatesAction
}
