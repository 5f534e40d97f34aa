/*
 * One-shot signals NotAvailableViewModel emits through sendEvent to start the Bluetooth switch
 * flow or to open a firmware or software update.
 */
package app.config3

import app.viewmodel.UiEvent2

sealed class NotAvailableEvent : UiEvent2 {
    data object StartBleSwitchFlow : NotAvailableEvent()
    data object NavigateToFirmwareUpdate : NotAvailableEvent()
    data class NavigateToSoftwareUpdate(val source: String) : NotAvailableEvent()
}
