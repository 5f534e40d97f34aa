/*
 * One-off events the serial number screen sends out: confirm a serial number, or go back.
 */
package app.serialnumber

import app.viewmodel.UiEvent2

sealed interface SerialNumberEvent : UiEvent2 {
    data class ConfirmAction(val serialNumber: String) : SerialNumberEvent
    data object NavigateBack : SerialNumberEvent
}
