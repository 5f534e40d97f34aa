/*
 * Holds a settings screen's status together with its initial and edited data, and derives change
 * and validity flags from comparison and validation functions the caller can swap.
 */
package app.topbar

import app.charger.model.Availability
import app.viewmodel.ViewState

data class SettingsViewState<T>(
    val state: SettingsViewStatus,
    val initialData: T,
    val currentData: T,
    val isReadOnly: Boolean = false,
    val dataDiffUtil: (T, T) -> Boolean = { a, b -> a != b },
    val isValidData: (T) -> Boolean = { true },
) : ViewState {
    sealed interface SettingsViewStatus {

        data object Loading : SettingsViewStatus
        data object DeviceOffline : SettingsViewStatus
        data object Loaded : SettingsViewStatus
        data class ReadOnly(val reason: Availability.ReadOnlyReason) : SettingsViewStatus
        data class NotAvailable(val reason: Availability.UnavailabilityReason) : SettingsViewStatus
        data object ExecutingMainAction : SettingsViewStatus
        data object MainActionExecuted : SettingsViewStatus
        data object LoadError : SettingsViewStatus
    }

    // This is computed again on every read. With the default inequality check, editing a value and
    // then setting it back counts as unchanged.
    val isDataChanged get() = dataDiffUtil(initialData, currentData)
    // Only currentData is checked, and initialData is never validated.
    val isValid get() = isValidData(currentData)
}
