/*
 * Events the ongoing-session view sends to its view model's handleAction.
 */
package torrinex.presentation

import app.viewmodel.UiEvent

sealed interface ViewEvent : UiEvent {
    object Dismissed : ViewEvent
}
