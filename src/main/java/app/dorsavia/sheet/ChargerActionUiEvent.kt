/*
 * One-shot view model events, each of which closes the sheet.
 */
package app.dorsavia.sheet

import app.viewmodel.ViewEvent

sealed class ChargerActionUiEvent() : ViewEvent {
    object DismissEvent : ChargerActionUiEvent()
    object BackEvent : ChargerActionUiEvent()
}
