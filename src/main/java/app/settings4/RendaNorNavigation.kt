/*
 * Navigation targets and a save confirmation, each a stateless singleton that holds no data.
 */
package app.settings4

import app.viewmodel.ViewEvent

/**
 * One-shot events emitted through RendaNorViewModel.getEvents for the screen.
 */
sealed interface RendaNorNavigation : ViewEvent {
    data object NavigateToAutomaticUpdates : RendaNorNavigation
    data object NavigateToSoftwareUpdate : RendaNorNavigation
    data object NavigateBack : RendaNorNavigation
    /**
     * Sent only in response to OnAutomaticUpdatesConfigSaved, and nothing is tracked for it.
     */
    data object ShowAutomaticUpdatesConfigSavedSuccessfully : RendaNorNavigation
}
