/*
 * Screen events for energy price: save, price text edits, model loaded.
 */
package energyprice

import app.viewmodel.UiEvent

sealed interface EnergyPriceAction : UiEvent {
    data object SaveClicked : EnergyPriceAction
    data class PriceChanged(val price: String) : EnergyPriceAction
    data class ModelLoaded(val model: EnergyPriceUiModel) : EnergyPriceAction
}
