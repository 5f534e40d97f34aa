/*
 * Screen-level states are checking info, info checked, read-only or unavailable with an
 * Availability reason, or a load error that carries a restart flag.
 */
package wifi

import app.charger.model.Availability

sealed interface ViewState {

    data object CheckingInfo : ViewState
    data object InfoChecked : ViewState
    data class ReadOnly(val reason: Availability.ReadOnlyReason) : ViewState
    data class NotAvailable(val reason: Availability.UnavailabilityReason) : ViewState
    data class LoadError(val showRestartOption: Boolean) : ViewState
}
