/*
 * Holds the energy price form state and turns screen actions into state updates and a save event.
 * ModelLoaded seeds the state, PriceChanged revalidates the text on each edit, and SaveClicked
 * emits DoneClicked with the entered price passed through normalizeDecimal. State lives in the
 * delegated ViewStateStore, and events go through the delegated event source.
 */
package energyprice

import androidx.lifecycle.ViewModel
import analytics.tariff.SolvaRiaAnalytics
import app.energy2.EnergyPriceUtils
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EnergyPriceViewModel @Inject constructor(private val tracker: SolvaRiaAnalytics) :
    ViewModel(),
    ActionHandler<EnergyPriceAction>,
    ViewStateHolder<EnergyPriceViewState> by ViewStateStore(EnergyPriceViewState.empty),
    ViewEventSource<EnergyPriceEvent> by ViewModelEvents() {

    override fun handleAction(action: EnergyPriceAction) {
        when (action) {
            is EnergyPriceAction.SaveClicked -> {
                tracker.trackTapSolvaRiaSave()
                // Only the emitted copy is normalized; the stored state keeps the text exactly as
                // typed.
                val model =
                    viewState.value.model.copy(
                        energyPrice = EnergyPriceUtils.normalizeDecimal(
                            viewState.value.model.energyPrice
                        )
                    )
                sendEvent(EnergyPriceEvent.DoneClicked(model))
            }

            is EnergyPriceAction.PriceChanged ->
                onPriceEntered(action.price)

            is EnergyPriceAction.ModelLoaded -> {
                tracker.trackSolvaRiaDefinitionViewed()
                onModelLoaded(action.model)
            }
        }
    }

    /**
     * isCtaEnabled needs both the utility's format check and non-blank text, while invalidFormat
     * reflects only the format check.
     */
    private fun onPriceEntered(price: String) {
        updateState { current ->
            val newState = current.copy(model = current.model.copy(energyPrice = price))
            val isPriceValid = newState.isPriceValid()
            newState.copy(
                isCtaEnabled = isPriceValid && isValidPrice(price),
                invalidFormat = !isPriceValid
            )
        }
    }

    /**
     * Replaces the state rather than merging it, so invalidFormat starts false even if the loaded
     * price would fail the format check. At this point the button only needs non-blank text.
     */
    private fun onModelLoaded(model: EnergyPriceUiModel) {
        setState(
            EnergyPriceViewState(
                model = model,
                isCtaEnabled = isValidPrice(model.energyPrice),
                invalidFormat = false
            )
        )
    }

    private fun isValidPrice(price: String): Boolean {
        return price.isNotBlank() && price.isNotEmpty()
    }
}
