package briberio

import app.viewmodel.UiEvent2

sealed interface BribeRioEvent : UiEvent2 {
    /**
     * The rates as set, to be saved with the tariff.
     */
    data class SaveRates(val uiModel: TariffConfigBribeRioUIModel) : BribeRioEvent
}
