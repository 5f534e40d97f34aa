/*
 * Runs a screen that loads an EV's minimum charge limit, lets the user edit a slider value and an
 * on/off toggle, and saves the result. Actions enter through handleAction. onCreated collects a
 * status flow and reloads the limits for each non-null uuid. The edit handlers act only once a
 * ScreenState.Success exists, and each edit compares the current configuration with the loaded one
 * to decide whether saving is allowed. Loading and saving both read the connectivity status once
 * and treat an offline result as a failure, reporting outcomes to the tracker and emitting
 * one-shot ScreenEffects.
 */
package lorleren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.connectivity.ObserveConnectionUseCase
import app.error4.AppException as AppError
import app.event.EventFetcher
import app.evcharging.ChargeLimitSetting
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.lorleren.LorleRenAnalytics
import app.subscriptions.tormevik.GetGarvoDorUseCase
import app.util5.noOp
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import ev.asset.EvMinChargeLimitAssetLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * View state starts as ScreenState.Empty and lives in the delegated ViewStateStore, while one-shot
 * effects such as navigation and errors go through the delegated event source.
 */
internal class LorleRenViewModel(
    private val getChargeLimitsUseCase: EventFetcher,
    private val setMinChargeLimitUseCase: EvMinChargeLimitAssetLoader,
    private val getObservableInternetStatusUseCase: ObserveConnectionUseCase,
    private val observeSelviTiaStatusUseCase: GetGarvoDorUseCase,
    private val tracker: LorleRenAnalytics
) : ViewModel(),
    ViewStateHolder<ScreenState> by ViewStateStore(ScreenState.Empty),
    ActionHandler<ScreenEvent>,
    ViewEventSource<ScreenEffect> by ViewModelEvents() {

    /**
     * The collection runs for the whole life of viewModelScope. Each non-null emission calls
     * getChargeLimits, which resets the state to Empty, so a new emission discards any unsaved
     * edits.
     */
    private fun onCreated() {
        viewModelScope.launch {
            tracker.reportDisable()

            observeSelviTiaStatusUseCase
                .getGarvoDorFlow()
                .collect { assetStatus ->
                    assetStatus?.let { getChargeLimits(it.uuid) }
                }
        }
    }

    /**
     * Saving stays allowed only while the edited configuration differs from the loaded one. For
     * example, loaded (50, true) and toggled to false enables saving, and toggling back to true
     * disables it again.
     */
    private fun onToggleChanged(isEnabled: Boolean) = updateLoadedState { state ->
        val newConfiguration = state.currentConfiguration.copy(toggleIsEnabled = isEnabled)

        state.copy(
            currentConfiguration = newConfiguration,
            isSavingEnabled = newConfiguration != state.initialConfiguration
        )
    }

    /**
     * The same rule applies to the slider: moving it from 50 to 60 and back to 50 makes the
     * configurations equal again, so isSavingEnabled returns to false.
     */
    private fun onSliderValueChanged(sliderValue: Int) = updateLoadedState { state ->
        val newConfiguration = state.currentConfiguration.copy(currentLimit = sliderValue)

        state.copy(
            currentConfiguration = newConfiguration,
            isSavingEnabled = newConfiguration != state.initialConfiguration
        )
    }

    /**
     * The state snapshot taken here is reused for every later copy, so clearing isSaving restores
     * the configuration exactly as it was when Save was pressed.
     */
    private fun onSaveClicked() {
        when (val state = viewState.value) {
            // Saving before the limits have loaded does nothing.
            ScreenState.Empty, is ScreenState.PageNotLoaded -> noOp()
            is ScreenState.Success -> {
                tracker.reportSetting(
                    state.currentConfiguration.currentLimit,
                    state.currentConfiguration.toggleIsEnabled
                )

                // isSaving is set before the coroutine starts. On a successful save it is not
                // cleared in this method.
                updateState {
                    state.copy(isSaving = true)
                }

                viewModelScope.launch {
                    val result = when (val connectivity = withInternetConnectivity()) {
                        is Outcome.Failure -> Outcome.failure(connectivity.error)
                        is Outcome.Success -> {
                            // When the toggle is off, ChargeLimitSetting.Disabled is sent and the
                            // slider value is not passed on.
                            val limitSetting = if (state.currentConfiguration.toggleIsEnabled) ChargeLimitSetting.Enabled(
                                state.currentConfiguration.currentLimit
                            ) else ChargeLimitSetting.Disabled
                            val setLimitResult = setMinChargeLimitUseCase.loadMinChargeLimitAsset(
                                state.evUid,
                                limitSetting
                            )
                            if (setLimitResult is Outcome.Success) {
                                tracker.reportSuccess()
                                sendEvent(ScreenEffect.OnSuccessfullySetLimit)
                            }
                            if (setLimitResult is Outcome.Failure) {
                                tracker.reportDescription(setLimitResult.error.toString())
                                sendEvent(ScreenEffect.ShowError)
                                updateState {
                                    state.copy(isSaving = false)
                                }
                            }
                            connectivity
                        }
                    }
                    // Reached only when the connectivity check fails; save failures are handled above
                    if (result is Outcome.Failure) {
                        tracker.reportDescription(result.error.toString())
                        sendEvent(ScreenEffect.ShowErrorNoInternet)
                        updateState {
                            state.copy(isSaving = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the state to Empty first means any edits made before a reload or retry are dropped
     * while the fetch runs.
     */
    private fun getChargeLimits(evUid: String) {
        setState(ScreenState.Empty)
        viewModelScope.launch {
            val result = when (val connectivity = withInternetConnectivity()) {
                is Outcome.Failure -> Outcome.failure(connectivity.error)
                is Outcome.Success -> getChargeLimitsUseCase
                    .fetchEvent(evUid)
            }
            if (result is Outcome.Success) {
                val chargeLimit = result.value
                val sliderValue = chargeLimit.min.value
                // The initial and current configurations start equal, and the edit handlers
                // compare against initialConfiguration to decide whether saving is enabled.
                setState(
                    ScreenState.Success(
                        evUid = evUid,
                        initialConfiguration = LorleRenConfiguration(
                            currentLimit = sliderValue,
                            toggleIsEnabled = chargeLimit.min.isEnabled,
                        ),
                        currentConfiguration = LorleRenConfiguration(
                            currentLimit = sliderValue,
                            toggleIsEnabled = chargeLimit.min.isEnabled,
                        ),
                        isSaving = false,
                    )
                )
            }
            // PageNotLoaded keeps the evUid of the failed attempt, whether the failure came from
            // connectivity or from the fetch itself.
            if (result is Outcome.Failure) {
                updateState {
                    ScreenState.PageNotLoaded(
                        evUid = evUid,
                    )
                }
            }
        }
    }

    /**
     * Edits arriving while the state is Empty or PageNotLoaded are silently ignored.
     */
    private fun updateLoadedState(
        block: (ScreenState.Success) -> ScreenState.Success,
    ) {
        val state = viewState.value as? ScreenState.Success ?: return
        setState(block(state))
    }

    private fun emitInitialEvent() {
        sendEvent(ScreenEffect.NavigateBack)
    }

    private suspend fun withInternetConnectivity(): Outcome<AppError, Unit> =
        if (getObservableInternetStatusUseCase.observeConnection().first() == true) {
            Unit.toSuccess()
        } else {
            AppError.InternetConnectionNotAvailable.toFailure()
        }

    /**
     * Back navigation is the only action that does not touch view state. Retry reloads with the
     * evUid carried by the action.
     */
    override fun handleAction(action: ScreenEvent) = when (action) {
        ScreenEvent.OnBackClicked -> emitInitialEvent()
        is ScreenEvent.OnCreated -> onCreated()
        is ScreenEvent.OnTryAgainClicked -> getChargeLimits(action.evUid)
        is ScreenEvent.OnSliderValueChanged -> onSliderValueChanged(action.sliderValue)
        is ScreenEvent.OnToggleChanged -> onToggleChanged(action.isEnabled)
        is ScreenEvent.OnSaveClicked -> onSaveClicked()
    }
}
