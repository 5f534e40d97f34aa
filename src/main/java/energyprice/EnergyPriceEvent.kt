/*
 * Sends the current EnergyPriceUiModel onward when done is clicked.
 */
package energyprice

import app.viewmodel.UiEvent2

sealed interface EnergyPriceEvent : UiEvent2 {
    data class DoneClicked(val uiModel: EnergyPriceUiModel) : EnergyPriceEvent
}
