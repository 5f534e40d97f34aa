/*
 * User actions the info view sends to its view model.
 */
package app.pelmenix.presentation

import app.viewmodel.UiEvent

sealed interface ViewEvent: UiEvent {
    data object OnContinueClick : ViewEvent
    data object OnCreate : ViewEvent
    data object OnMoreInfoClick : ViewEvent
}
