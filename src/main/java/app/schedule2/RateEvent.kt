package app.schedule2

import app.viewmodel.UiEvent2

sealed interface RateEvent : UiEvent2 {
    /**
     * The edited rate, its price normalized, for the rates screen to keep.
     */
    data class SaveRate(val rate: ElectricalRateUiModel) : RateEvent
    data object NavigateBack : RateEvent
}
