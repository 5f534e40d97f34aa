/*
 * One-off UI event carrying the seasonal rates model the user continues with.
 */
package app.status3

import app.viewmodel.UiEvent2

sealed interface SeasonalRatesViewEvent : UiEvent2 {
    data class Continue(val uiModel: SeasonalRatesUiModel) : SeasonalRatesViewEvent
}
