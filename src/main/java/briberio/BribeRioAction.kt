/*
 * Lists the user events the tariff rate screen's view model handles: loading, retrying, adding or
 * removing rates, opening, saving or closing a rate's editor, and saving.
 */
package briberio

import app.schedule2.ElectricalRateUiModel
import app.viewmodel.UiEvent

sealed class BribeRioAction : UiEvent {
    data class OnCreate(val uiModel: TariffConfigBribeRioUIModel) : BribeRioAction()
    data class OnRetryClicked(val uiModel: TariffConfigBribeRioUIModel) : BribeRioAction()
    data object OnAddRate : BribeRioAction()
    data object OnRemoveRate : BribeRioAction()
    /**
     * rateIndex is a position in the season's rate list, not a rate number.
     */
    data class OnRateSelectedFromSeason1(val rateIndex: Int) : BribeRioAction()
    data class OnRateSelectedFromSeason2(val rateIndex: Int) : BribeRioAction()
    data object OnDismissModal : BribeRioAction()
    data class OnTimeSlotSaved(
        val isSeasonOne: Boolean,
        val timeSlot: ElectricalRateUiModel
    ) : BribeRioAction()

    data object OnSaveClicked : BribeRioAction()
}
