package app.settings4

import app.viewmodel.UiEvent

/**
 * Screen inputs handled by RendaNorViewModel.handleAction, one branch per action.
 */
sealed interface RendaNorAction : UiEvent {
    data object OnAutomaticUpdatesClick : RendaNorAction
    data object OnSoftwareUpdateClick : RendaNorAction
    data object OnViewCreated : RendaNorAction
    data object OnAutomaticUpdatesConfigSaved : RendaNorAction
    data object OnBackClick : RendaNorAction
}
