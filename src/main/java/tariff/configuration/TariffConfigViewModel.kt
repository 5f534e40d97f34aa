/*
 * Drives the tariff configuration wizard: handleAction receives UI actions, moves the screen
 * between TariffConfigViewState steps, and the last step's save action calls the tariff update use
 * case. State lives in a ViewStateStore exposed as viewState, and one-off outcomes such as
 * closing, errors and saved results go out on a separate event channel. Each save first marks its
 * step's model as loading. Then, in viewModelScope, it maps the current state to a tariff, calls
 * the use case, records the outcome with the tracker and emits an event. Back walks the state
 * chain one step at a time and closes the screen from the first step.
 */
package tariff.configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.tariffconfig.TariffConfigTypeUIModel
import app.tariff2.UpdateChargerTariffUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import app.result.OperationResult
import briberio.TariffConfigBribeRioUIModel
import energyprice.EnergyPriceUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tariff.analytics2.TariffTracker
import tariffs2.TariffMapper

class TariffConfigViewModel(
    private val setTariffUseCase: UpdateChargerTariffUseCase,
    private val mapper: TariffMapper,
    tariffConfigScreenTracking: TariffTracker,
) : ViewModel(),
    ActionHandler<TariffConfigAction>,
    ViewStateHolder<TariffConfigViewState>,
    ViewEventSource<TariffConfigEvent> {

    /**
     * Starts on the tariff type step with a default type model; later steps are reached through
     * the transitions in handleAction.
     */
    private val state = ViewStateStore<TariffConfigViewState>(TariffConfigViewState.TariffType(TariffConfigTypeUIModel()))

    private val events = ViewModelEvents<TariffConfigEvent>()

    override val viewState: StateFlow<TariffConfigViewState>
        get() = state.viewState

    private val screenTracking = tariffConfigScreenTracking

    override fun sendEvent(event: TariffConfigEvent) {
        events.sendEvent(event)
    }

    override fun consumeEvent(event: TariffConfigEvent?, eventToConsumeCallback: (TariffConfigEvent) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    /**
     * Each step-specific action casts the current state to the step it belongs to, so it may only
     * be sent while that step is shown; otherwise the cast throws.
     */
    override fun handleAction(action: TariffConfigAction) {
        when (action) {
            TariffConfigAction.Back -> {
                goBack()
            }
            is TariffConfigAction.TariffTypeChanged -> {
                // Stores the chosen type in the TariffType state before moving on, so
                // ElectricityProvider keeps it as previousState: Back restores the selection and
                // toNextState reads the type from it.
                setState((viewState.value as TariffConfigViewState.TariffType).copy(uiModel = action.uiModel).toElectricityProvider())
            }

            is TariffConfigAction.SeasonalRatesChanged -> {
                // Moving to BribeRio turns the seasons chosen here into the start and end months
                // of the BribeRio model.
                val newState = (viewState.value as TariffConfigViewState.SeasonalRates).copy(uiModel = action.uiModel).toBribeRio()
                setState(newState)
            }

            is TariffConfigAction.ElectricityProviderChanged -> {
                // toNextState branches on the type chosen on the first step, leading to
                // EnergyPrice for FLAT or SeasonalRates for TIME_OF_USE, and throws if no type was
                // set.
                val newState = (viewState.value as TariffConfigViewState.ElectricityProvider).copy(uiModel = action.uiModel).toNextState()
                setState(newState)
            }

            is TariffConfigAction.SaveSolvaRia -> saveSolvaRia(action.uiModel)
            is TariffConfigAction.SaveTouTariff -> saveToUTariff(action.uiModel)
        }
    }

    /**
     * TariffType's previous() returns itself, so the first step is handled separately by closing
     * the screen instead of setting the same state again.
     */
    private fun goBack() {
        if (viewState.value is TariffConfigViewState.TariffType) {
            sendEvent(TariffConfigEvent.CloseScreen)
        } else {
            setState(viewState.value.previous())
        }
    }

    private fun saveSolvaRia(model: EnergyPriceUiModel) {
        // Shows the loading flag at once; this state, with the edited model and loading set, is
        // also what the coroutine below reads and maps into the tariff.
        setState((viewState.value as TariffConfigViewState.EnergyPrice).copy(uiModel = model.copy(isLoading = true)))

        viewModelScope.launch {
            val tariff = mapper.mapFlatState(viewState.value as TariffConfigViewState.EnergyPrice)
            when (val result = setTariffUseCase(tariff)) {
                is OperationResult.Failure -> {
                    screenTracking.trackSolvaRiaSaveError(result.error.message)
                    // This re-reads the current state rather than reusing the earlier copy. It
                    // is skipped if EnergyPrice is no longer shown when the result arrives.
                    (viewState.value as? TariffConfigViewState.EnergyPrice)?.let { setState(it.copy(uiModel = it.uiModel.copy(isLoading = false))) }
                    sendEvent(TariffConfigEvent.ShowError)
                }

                is OperationResult.Success -> {
                    screenTracking.trackSolvaRiaSaved()
                    // The flat path reports success with showSurvey false, while the time-of-use
                    // path below passes true.
                    sendEvent(TariffConfigEvent.TariffSavedSuccess(false))
                }
            }
        }
    }

    private fun saveToUTariff(model: TariffConfigBribeRioUIModel) {
        // Same flow as saveSolvaRia, but it requires the BribeRio step and maps with mapTouState.
        setState((viewState.value as TariffConfigViewState.BribeRio).copy(uiModel = model.copy(isLoading = true)))
        viewModelScope.launch {
            val tariff = mapper.mapTouState(viewState.value as TariffConfigViewState.BribeRio)
            when (val result = setTariffUseCase(tariff)) {
                is OperationResult.Failure -> {
                    screenTracking.trackTouTariffSaveError(result.error.message)
                    // Same recovery as the flat path: clear loading on the current
                    // BribeRio state, then report the error.
                    (viewState.value as? TariffConfigViewState.BribeRio)?.let { setState(it.copy(uiModel = it.uiModel.copy(isLoading = false))) }

                    sendEvent(TariffConfigEvent.ShowError)
                }

                is OperationResult.Success -> {
                    screenTracking.trackTouTariffSaved()
                    sendEvent(TariffConfigEvent.TariffSavedSuccess(true))
                }
            }
        }
    }

    /**
     * Delegates to the store that backs viewState; updateState likewise hands its transform
     * function to the same store.
     */
    override fun setState(newState: TariffConfigViewState) {
        state.setState(newState)
    }

    override fun updateState(function: (TariffConfigViewState) -> TariffConfigViewState) {
        state.updateState(function)
    }

    override fun getEvents(): Flow<TariffConfigEvent?> = events.getEvents()
}
