/*
 * User actions that the serial number screen sends to its view model: back, save and each text
 * edit.
 */
package app.serialnumber

import app.viewmodel.UiEvent

sealed interface MidSerialNumberEvent : UiEvent {
    data object OnBackPressed : MidSerialNumberEvent
    data object OnSaveButtonClicked : MidSerialNumberEvent
    data class OnSerialNumberTextChanged(val text: String) : MidSerialNumberEvent
}
