/*
 * Immutable snapshot of the energy price form, holding the button and error flags that the view
 * model derives.
 */
package energyprice

import app.energy2.EnergyPriceUtils
import app.viewmodel.ViewState

data class EnergyPriceViewState(
    val model: EnergyPriceUiModel,
    val isCtaEnabled: Boolean,
    val invalidFormat: Boolean
) : ViewState {

    /**
     * Delegates the format check on the current text to EnergyPriceUtils.
     */
    fun isPriceValid(): Boolean = EnergyPriceUtils.isValidEnergyPrice(model.energyPrice)

    companion object {
        val empty = EnergyPriceViewState(
            model = EnergyPriceUiModel.default,
            isCtaEnabled = false,
            invalidFormat = false
        )
    }
}
