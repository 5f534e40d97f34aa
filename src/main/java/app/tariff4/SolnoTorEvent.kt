/*
 * Screen events: creation, change, retry and back taps, and a saved tariff flagging whether a
 * survey shows.
 */
package app.tariff4

import app.viewmodel.UiEvent

sealed interface SolnoTorEvent : UiEvent {
    data object OnCreate : SolnoTorEvent
    data object OnChangeClicked : SolnoTorEvent
    data object OnRetryClicked : SolnoTorEvent
    data object OnBackClicked : SolnoTorEvent
    data class OnTariffSaved(val showSurvey: Boolean) : SolnoTorEvent
}
