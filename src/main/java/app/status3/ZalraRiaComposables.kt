package app.status3

import app.viewmodel.UiEvent

/**
 * The seasonal rates step's actions. Months run from 1 to 12; seasonIndex is 0 or 1.
 */
sealed interface ZalraRiaComposables : UiEvent {
    data class UiModelChanged(val uiModel: SeasonalRatesUiModel) : ZalraRiaComposables
    data object SelectYes : ZalraRiaComposables
    data object SelectNo : ZalraRiaComposables
    data object Continue : ZalraRiaComposables
    data class StartMonthChanged(val seasonIndex: Int, val month: Int) : ZalraRiaComposables
    data class EndMonthChanged(val seasonIndex: Int, val month: Int) : ZalraRiaComposables
}
