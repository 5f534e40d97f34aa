/*
 * Defines the user inputs of the not-available screen, two button clicks and two reason updates,
 * which NotAvailableViewModel.handleAction routes to one handler each.
 */
package app.config3

import app.charger.model.Availability.ReadOnlyReason
import app.charger.model.Availability.UnavailabilityReason
import app.viewmodel.UiEvent

sealed class NotAvailableAction : UiEvent {
    data object OnSwitchToBluetoothClick : NotAvailableAction()
    data object OnUpdateClick : NotAvailableAction()
    data class OnNotAvailableReasonChanged(val reason: UnavailabilityReason) : NotAvailableAction()
    data class OnReadOnlyReasonChanged(val reason: ReadOnlyReason) : NotAvailableAction()
}
