/*
 * Lists the user inputs of the Dps screen; DpsViewModel.handleAction either updates view state
 * from each one or answers it with a one-shot DpsEvent.
 */
package app.config

import app.viewmodel.UiEvent

sealed interface DpsAction : UiEvent {
    data class OnEnabledChanged(val enabled: Boolean) : DpsAction
    data class OnMaxIcpChanged(val maxIcp: Int?) : DpsAction
    data object OnBackClick : DpsAction
    data object OnInfoIconClicked : DpsAction
    data object OnWhatCanIdoClicked : DpsAction
    data object OnTroubleShootingClicked : DpsAction
    data object OnMoreInfoClicked : DpsAction
}
