/*
 * Drives the tariff rate screen: handleAction turns each BribeRioAction into a new TariffState
 * held in stateHolder, and one-off results go out through eventHolder. State starts as Loading.
 * OnCreate and OnRetryClicked fetch the default currency and move the state to Loaded or
 * LoadingError. Most other actions cast the current state to Loaded, so they must only arrive
 * after loading succeeds. Rate additions and removals are applied to season1 and, when present,
 * season2 in the same step, and the rate editor opens and closes through Loaded.showModal.
 */
package briberio

import analytics.tou.TouAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.tariff.GetDefaultCurrencyUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class TariffConfigBribeRioViewModel(
    getChargerCurrencyUseCase: GetDefaultCurrencyUseCase,
    tariffConfigBribeRioTracker: TouAnalytics,
) : ViewModel(), ActionHandler<BribeRioAction>, ViewStateHolder<TariffState>,
    ViewEventSource<BribeRioEvent> {
    private val stateHolder =
        ViewStateStore<TariffState>(TariffState.Loading)
    private val eventHolder = ViewModelEvents<BribeRioEvent>()

    private val chargerCurrencyUseCase = getChargerCurrencyUseCase
    private val rateTracker = tariffConfigBribeRioTracker

    override fun handleAction(action: BribeRioAction) {
        when (action) {
            is BribeRioAction.OnCreate -> {
                rateTracker.trackTouDefineRates()
                fetchCurrency(action.uiModel)
            }

            BribeRioAction.OnAddRate -> {
                // Requires Loaded state; any other state makes this cast throw.
                val loaded = viewState.value as TariffState.Loaded
                val model = loaded.model
                val withSeason1 = model.copy(season1 = model.season1.addRate())
                // season2 gets a rate in the same step. A season already at six rates is returned
                // unchanged.
                val updated = if (withSeason1.season2 != null) {
                    withSeason1.copy(season2 = withSeason1.season2.addRate())
                } else {
                    withSeason1
                }
                updateLoaded(updated, loaded.currencySymbol, loaded.showModal)
                // Reads viewState again so the tracked count is the one after the update.
                rateTracker.trackTouRateTap((viewState.value as TariffState.Loaded).rateCount)
            }

            BribeRioAction.OnRemoveRate -> {
                val loaded = viewState.value as TariffState.Loaded
                val model = loaded.model
                val withSeason1 = model.copy(season1 = model.season1.removeLastRate())
                val updated = if (withSeason1.season2 != null) {
                    // season2 loses its last rate too, unless it is down to two rates.
                    withSeason1.copy(season2 = withSeason1.season2.removeLastRate())
                } else {
                    withSeason1
                }
                // The current modal setting is carried over unchanged.
                updateLoaded(updated, loaded.currencySymbol, loaded.showModal)
                rateTracker.trackTouRateTap((viewState.value as TariffState.Loaded).rateCount)
            }

            BribeRioAction.OnDismissModal -> {
                val loaded = viewState.value as TariffState.Loaded
                setState(loaded.copy(showModal = TariffState.Loaded.ShowModal.NotVisible))
            }

            is BribeRioAction.OnRateSelectedFromSeason1 -> {
                val loaded = viewState.value as TariffState.Loaded
                // An index outside 0 until rates.size throws here.
                val rate = loaded.model.season1.rates[action.rateIndex]
                val rates = loaded.model.season1.rates
                setState(
                    loaded.copy(
                        showModal = TariffState.Loaded.ShowModal.Visible(
                            isSeasonOne = true,
                            selectedRate = rate,
                            rates = rates
                        )
                    )
                )
            }

            is BribeRioAction.OnRateSelectedFromSeason2 -> {
                val loaded = viewState.value as TariffState.Loaded
                // Without a second season this action changes nothing.
                loaded.model.season2?.let { season2 ->
                    val rate = season2.rates[action.rateIndex]
                    val rates = season2.rates
                    setState(
                        loaded.copy(
                            showModal = TariffState.Loaded.ShowModal.Visible(
                                isSeasonOne = false,
                                selectedRate = rate,
                                rates = rates
                            )
                        )
                    )
                }
            }

            is BribeRioAction.OnRetryClicked -> {
                // Loading is shown before the new request, so the screen leaves its error state at
                // once.
                setState(TariffState.Loading)
                fetchCurrency(action.uiModel)
            }

            is BribeRioAction.OnTimeSlotSaved -> {
                val loaded = viewState.value as TariffState.Loaded
                val updated = loaded.model.run {
                    // The saved rate replaces the one with the same rateNumber in the chosen
                    // season. For season two with no season2, season2 stays null.
                    if (action.isSeasonOne) {
                        copy(season1 = season1.replaceRate(action.timeSlot))
                    } else {
                        copy(season2 = season2?.replaceRate(action.timeSlot))
                    }
                }
                // Saving a time slot always closes the modal.
                updateLoaded(
                    updated,
                    loaded.currencySymbol,
                    TariffState.Loaded.ShowModal.NotVisible
                )
            }

            BribeRioAction.OnSaveClicked -> {
                rateTracker.trackDefineRatesContinue()
                val loaded = viewState.value as TariffState.Loaded
                // Emits the current model as a one-off SaveRates event; the state itself is not
                // changed.
                sendEvent(BribeRioEvent.SaveRates(loaded.model))
            }
        }
    }

    private fun fetchCurrency(uiModel: TariffConfigBribeRioUIModel): Job {
        // Runs in viewModelScope, so the request ends with the view model. Callers here ignore the
        // returned Job.
        return viewModelScope.launch {
            when (val result = chargerCurrencyUseCase.getDefaultCurrency()) {
                else -> {
                    // Any result without a value leads to LoadingError. Otherwise the uiModel
                    // passed in becomes the loaded model, shown with the currency's symbol.
                    val result = result.valueOrNull
                    if (result != null) {
                        setState(TariffState.Loaded(uiModel, result.symbol))
                    } else {
                        setState(TariffState.LoadingError)
                    }
                }
            }
        }
    }

    private fun updateLoaded(
        rate: TariffConfigBribeRioUIModel,
        currencySymbol: String,
        showModal: TariffState.Loaded.ShowModal,
    ) {
        // Replaces the whole state with a new Loaded built from these three values.
        setState(TariffState.Loaded(rate, currencySymbol, showModal))
    }

    override fun sendEvent(event: BribeRioEvent) {
        // Events are read back through getEvents, and consumeEvent hands a received event to its
        // callback.
        eventHolder.sendEvent(event)
    }

    override fun consumeEvent(
        event: BribeRioEvent?,
        eventToConsumeCallback: (BribeRioEvent) -> Unit,
    ) {
        eventHolder.consumeEvent(event, eventToConsumeCallback)
    }

    /**
     * setState and updateState both delegate to stateHolder, whose viewState starts as Loading.
     */
    override fun setState(newState: TariffState) = stateHolder.setState(newState)
    override fun updateState(
        function: (TariffState) -> TariffState
    ) = stateHolder.updateState(function)

    override val viewState: StateFlow<TariffState>
        get() = stateHolder.viewState
    override fun getEvents(): Flow<BribeRioEvent?> = eventHolder.getEvents()
}
