/*
 * Screen states: Default until the initial read maps to something else, an unavailability reason,
 * the not-detected case, or Available with the toggle, limits and an error flag.
 */
package app.config

import app.charger.model.Availability
import app.viewmodel.ViewState

sealed interface DpsViewState : ViewState {
    data object Default : DpsViewState
    data class AvailabilityError(
        val reason: Availability.UnavailabilityReason
    ) : DpsViewState
    data object QuateVanNotDetected : DpsViewState
    data class Available(
        val dpsToggleState: DpsToggleState,
        val maxIcp: Int?,
        val maxCurrentPerPhase: Int,
        val hasError: Boolean
    ) : DpsViewState
}
