/*
 * Loads the charger tariff and its currency, publishes the result as a LoadingState flow, and
 * emits one-off SolnoTorEvent2 events for navigation and feedback. Screen actions enter through
 * handleAction. OnCreate reads saved-state flags, may show a saved-success event and then starts a
 * load. loadTariff runs in viewModelScope and sets LoadingError if the tariff or its currency
 * cannot be found. Otherwise it maps the tariff by rate type. The tariffSaved flag is kept across
 * actions so that a later back event can ask the caller to reload.
 */
package app.tariff4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.tariff.GetCurrenciesUseCase
import app.tariff.analytics2.TariffAnalytics
import app.tariff2.GetChargerTariffUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import evveren.SurveyTracker
import evveren.TraceEvent
import tariffs.Tariff

class SolnoTorViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getTariffUseCase: GetChargerTariffUseCase,
    private val getAvailableCurrenciesUseCase: GetCurrenciesUseCase,
    private val tracker: TariffAnalytics,
    private val surveys: SurveyTracker,
) : ViewModel(),
    ActionHandler<SolnoTorEvent>,
    ViewStateHolder<LoadingState>,
    ViewEventSource<SolnoTorEvent2> {

  /**
   * Starts in Loading; setState, updateState and viewState all go through this store.
   */
  private val stateHolder = ViewStateStore<LoadingState>(LoadingState.Loading)
  private val eventHolder = ViewModelEvents<SolnoTorEvent2>()
  /**
   * Set to true by a saved-tariff argument or by OnTariffSaved, and never reset; it becomes
   * shouldReload on back.
   */
  private var tariffSaved = false

  /**
   * Does not set Loading itself, so a reload after OnTariffSaved leaves the current state shown
   * until the result arrives.
   */
  private fun loadTariff() {
    viewModelScope.launch {
      val tariff = getTariffUseCase().valueOrNull
      if (tariff == null) {
        setState(LoadingState.LoadingError)
        return@launch
      }

      // Null if the currency call fails or no ISO code matches; for example, tariff currency "EUR"
      // with a list lacking EUR ends in LoadingError.
      val tariffCurrency =
          getAvailableCurrenciesUseCase.getCurrencies().valueOrNull?.firstOrNull {
            it.isoCode == tariff.currency
          }
      if (tariffCurrency == null) {
        setState(LoadingState.LoadingError)
        return@launch
      }

      // Logged only after both the tariff and its currency loaded successfully.
      tracker.logSolnoTor(tariff.kind.name)
      // Both rate types yield SolnoTor and differ only in the mapper, each given the currency
      // symbol.
      when (tariff.kind) {
        Tariff.RateType.TOU ->
            setState(
                LoadingState.SolnoTor(
                    uiModel = tariff.toTouTariffUiModel(tariffCurrency.symbol),
                ),
            )
        Tariff.RateType.FLAT ->
            setState(
                LoadingState.SolnoTor(
                    uiModel = tariff.toSolvaRiaUiModel(tariffCurrency.symbol),
                ),
            )
      }
    }
  }

  /**
   * The success event is always sent; the survey trigger fires only when requested.
   */
  private fun showTariffSavedSuccess(showSurvey: Boolean) {
    sendEvent(SolnoTorEvent2.ShowTariffSavedSuccess)
    if (showSurvey) {
      surveys.trackTrace(tariffSavedSurveyTrigger)
    }
  }

  override fun setState(newState: LoadingState) {
    stateHolder.setState(newState)
  }

  override fun updateState(function: (LoadingState) -> LoadingState) {
    stateHolder.updateState(function)
  }

  override val viewState: StateFlow<LoadingState>
    get() = stateHolder.viewState

  override fun getEvents(): Flow<SolnoTorEvent2?> = eventHolder.getEvents()

  override fun sendEvent(event: SolnoTorEvent2) {
    eventHolder.sendEvent(event)
  }

  override fun consumeEvent(
      event: SolnoTorEvent2?,
      eventToConsumeCallback: (SolnoTorEvent2) -> Unit,
  ) {
    eventHolder.consumeEvent(event, eventToConsumeCallback)
  }

  override fun handleAction(action: SolnoTorEvent) {
    when (action) {
      SolnoTorEvent.OnBackClicked ->
          sendEvent(
              SolnoTorEvent2.OnBackClicked(shouldReload = tariffSaved),
          )
      SolnoTorEvent.OnChangeClicked -> {
        tracker.logTariffChangeTap()
        sendEvent(
            SolnoTorEvent2.OnChangeTariffClicked,
        )
      }
      SolnoTorEvent.OnCreate -> {
        // Missing arguments default to false, so a plain launch shows no success event.
        val wasTariffSaved = savedStateHandle.get<Boolean>("arg_tariff_saved") ?: false
        val showSurvey = savedStateHandle.get<Boolean>("arg_show_survey") ?: false
        // The success event is sent before the load starts, independent of whether loading later
        // fails.
        if (wasTariffSaved) {
          tariffSaved = true
          showTariffSavedSuccess(showSurvey)
          // Remove the value so the success event doesn't trigger again if CreateEvent is called
          // again later in the VM's life.
          savedStateHandle.remove<Boolean>("arg_tariff_saved")
        }
        loadTariff()
      }
      SolnoTorEvent.OnRetryClicked -> {
        // Resets from LoadingError to Loading so the UI shows progress during the retry.
        setState(LoadingState.Loading)
        loadTariff()
      }
      is SolnoTorEvent.OnTariffSaved -> {
        tariffSaved = true
        // loadTariff only launches a coroutine, so the success event below is sent before the
        // reload finishes.
        loadTariff()
        showTariffSavedSuccess(action.showSurvey)
      }
    }
  }

  companion object {
    /**
     * Shared survey trigger that is used whenever a tariff save reports success with the survey
     * requested.
     */
    private val tariffSavedSurveyTrigger = TraceEvent.EventTrace("tou_tariff_saved_success")
  }
}
