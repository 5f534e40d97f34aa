/*
 * Keeps the form state for the electricity provider screen and turns UI actions into new states,
 * analytics calls and a one-off continue event. Every field change copies the current model with
 * one value replaced and runs it through updateModel, which recomputes whether continue is
 * allowed. State starts as the empty view state until ScreenOpened supplies a model.
 */
package app.tariff.electricityprovider

import androidx.lifecycle.ViewModel
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import tariff.analytics.TariffAnalytics

class TariffConfigElectricityProviderViewModel(
    private val tariffConfigElectricityProviderScreenTracker: TariffAnalytics
) : ViewModel(),
    ActionHandler<TariffConfigElectricityProviderAction>,
    ViewStateHolder<TariffConfigElectricityProviderViewState> by ViewStateStore(TariffConfigElectricityProviderViewState.empty),
    ViewEventSource<TariffConfigElectricityProviderEvent> by ViewModelEvents() {

    private fun updateModel(model: TariffConfigElectricityProviderUiModel) {
        with(model) {
            // Both fields must contain a non-whitespace character: provider "X" with tariff "  "
            // leaves continue disabled.
            val isCtaEnabled = electricityProvider.isNotBlank() && tariffName.isNotBlank()
            setState(
                TariffConfigElectricityProviderViewState(
                    model = model,
                    isCtaEnabled = isCtaEnabled
                )
            )
        }
    }

    override fun handleAction(action: TariffConfigElectricityProviderAction) {
        when (action) {
            is TariffConfigElectricityProviderAction.Continue -> {
                // Uses the stored model, so continue carries the latest text already applied by
                // the change actions.
                val model = viewState.value.model
                tariffConfigElectricityProviderScreenTracker.trackProviderContinue(model.tariffName, model.electricityProvider)
                sendEvent(TariffConfigElectricityProviderEvent.ContinueClicked(model))
            }
            is TariffConfigElectricityProviderAction.ProviderNameChanged -> {
                updateModel(viewState.value.model.copy(electricityProvider = action.name))
            }
            is TariffConfigElectricityProviderAction.TariffNameChanged -> {
                updateModel(viewState.value.model.copy(tariffName = action.name))
            }
            is TariffConfigElectricityProviderAction.ScreenOpened -> {
                tariffConfigElectricityProviderScreenTracker.trackProviderOpened()
                updateModel(action.model)
            }
        }
    }

}
