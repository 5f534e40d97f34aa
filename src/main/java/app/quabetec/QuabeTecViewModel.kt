/*
 * Turns the flow manager's state emissions into view-state changes, navigation events and
 * analytics calls, and turns UI events back into step results for that manager. OnCreate launches
 * collection of the manager's state, then launches its initialize call, both in viewModelScope.
 * Every other UI event launches a coroutine that reports SUCCESS, showing loading first, or
 * FAILURE, and is then passed to trackAction. chargerId is state shared by the collector and the
 * tracking calls; it is fetched lazily and stays 0 until a fetch returns a value.
 */
package app.quabetec

import quabetec.flow.QuabeTecFlowManager
import quabetec.flow.ChargerFlowState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.analytics2.OnboardingAnalytics
import app.charger.model.ChargingLocation
import app.result.OperationResult as DataResult
import app.result.valueOrDefault
import app.util5.doNothing
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import user.profile.domain.FetchUserProfileUseCase
import user.UserType
import usecase.GetChargerIdUseCase

internal class QuabeTecViewModel(
    private val quabeTecFlowManager: QuabeTecFlowManager,
    private val tracker: OnboardingAnalytics,
    private val getChargerId: GetChargerIdUseCase,
    private val getUserProfile: FetchUserProfileUseCase
) : ViewModel(),
    ActionHandler<UiEvent>,
    ViewEventSource<NavigationEvent> by ViewModelEvents(),
    ViewStateHolder<QuabeTecViewState> by ViewStateStore(QuabeTecViewState.initialState()) {

    /**
     * Zero means the id is not known yet; a failed fetch leaves it at 0 through valueOrDefault, so
     * the next emission tries again.
     */
    private var chargerId: Long = 0

    /**
     * The fetch runs in its own coroutine, so the collector moves on without waiting; once a
     * non-zero id is stored, the guard skips further fetches.
     */
    private fun assignChargerId() {
        viewModelScope.launch {
            if (chargerId == 0L) {
                getChargerId.getChargerId()
                    .valueOrDefault(0L)
                    .also { chargerId = it }
            }
        }
    }

    /**
     * Collection is launched before initialize is called; each emission first clears loading and
     * then maps the state to a screen, a navigation event or nothing.
     */
    private fun initializeFlow() {
        quabeTecFlowManager
            .state.onEach { chargerFlowState ->
                assignChargerId()
                // Clears the loading flag that handleAction sets on the success path, whatever
                // state arrives next.
                updateState { it.copy(loading = false) }
                when (chargerFlowState) {
                    ChargerFlowState.QuasaRix -> {
                        tracker.trackQuasaRix()
                        updateState { it.copy(state = SetupEvent.QuasaRix) }
                    }

                    is ChargerFlowState.Exit -> when (chargerFlowState.step) {
                        ChargerFlowState.FinishStep.AutomaticUpdates -> {
                            tracker.trackAutomaticUpdatesDisabled()
                            updateState { it.copy(state = SetupEvent.AutomaticUpdates) }
                        }

                        ChargerFlowState.FinishStep.Success -> {
                            // fetch suspends inside onEach, so the collector handles no later
                            // emission until the profile result returns.
                            val result = getUserProfile.fetch(ChargingLocation.Local)
                            // END_USER maps to isEndUser true; INSTALLER maps to false and is also
                            // tracked.
                            if (result is DataResult.Success) {
                                when (result.value) {
                                    UserType.END_USER -> {
                                        updateState { it.copy(state = SetupEvent.QuabeTecFlowSuccess(isEndUser = true)) }
                                    }

                                    UserType.INSTALLER -> {
                                        tracker.trackInstallerQuabeTecSuccess()
                                        updateState { it.copy(state = SetupEvent.QuabeTecFlowSuccess(isEndUser = false)) }
                                    }
                                }
                            }
                            // A failed profile fetch still shows the success screen, using the
                            // end-user variant.
                            if (result is DataResult.Failure) {
                                updateState { it.copy(state = SetupEvent.QuabeTecFlowSuccess(isEndUser = true)) }
                            }
                        }

                        is ChargerFlowState.FinishStep.PelmeNixInformation -> {
                            tracker.trackRegulatoryDelayInfo()
                            updateState { it.copy(state = SetupEvent.PelmeNix) }
                        }
                    }

                    // Idle changes nothing beyond the loading flag cleared above.
                    ChargerFlowState.Idle -> doNothing()

                    // Navigation goes out as a one-off event through sendEvent, not through view
                    // state.
                    ChargerFlowState.ConnectByBluetooth -> sendEvent(NavigationEvent.ConnectToBluetooth)

                    is ChargerFlowState.Finished -> sendEvent(NavigationEvent.CloseFlow(chargerFlowState.finishScreen))

                    is ChargerFlowState.NetworkConfiguration -> when (val step = chargerFlowState.step) {
                        is ChargerFlowState.NetworkStep.CloudSetup -> when (step.step) {
                            ChargerFlowState.NetworkStep.NetworkInterface.Gsm -> {
                                sendEvent(NavigationEvent.NavigateToGsmSetUp)
                            }

                            ChargerFlowState.NetworkStep.NetworkInterface.Wifi -> {
                                sendEvent(NavigationEvent.NavigateToWifiSetUp)
                            }
                        }

                        is ChargerFlowState.NetworkStep.Landing -> {
                            // assignChargerId for this same emission runs in a separate coroutine,
                            // so the id is fetched here before tracking while it is still 0.
                            if (chargerId == 0L) {
                                chargerId = getChargerId.getChargerId().valueOrDefault(0L)
                            }
                            // If the fetch also failed, the event is tracked with 0.
                            tracker.trackBleConnected(chargerId)
                            updateState { it.copy(state = SetupEvent.CloudSetUp) }
                        }

                        ChargerFlowState.NetworkStep.NoNetworkInterfaces -> {
                            updateState { it.copy(state = SetupEvent.NoNetworkInterfaces) }
                        }

                        is ChargerFlowState.NetworkStep.Success -> {
                            // Uses whatever chargerId holds at this moment, which is 0 if no fetch
                            // has completed yet.
                            tracker.trackCloudConnectivitySuccess(chargerId, step.type)
                            updateState { it.copy(state = SetupEvent.CloudSetUpSuccess) }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // initialize runs in its own coroutine, apart from the collector launched above.
        viewModelScope.launch { quabeTecFlowManager.initialize() }
    }

    /**
     * Maps each UI event to at most one analytics call; the continue-type events that use
     * chargerId send its current value.
     */
    private fun trackAction(action: UiEvent) {
        when (action) {
            is UiEvent.OnQuabeTecFlowSuccessContinueClick -> {
                // Only the installer variant of the success continue is tracked; end users are
                // skipped.
                if (!action.isEndUser) {
                    tracker.trackInstallerSuccessContinue()
                }
            }

            // Cloud-setup continue and enable-cloud success report the same analytics event.
            UiEvent.OnCloudSetUpSuccessContinueClick -> tracker.trackCloudConnectivityContinue(chargerId)
            UiEvent.OnConnectClick -> tracker.trackQuasaRixContinue()
            UiEvent.OnConnectSkipClick -> tracker.trackQuasaRixLater()
            UiEvent.OnEnableCloudClick -> tracker.trackEnableCloudConnectivity(chargerId)
            UiEvent.OnAutomaticUpdatesContinue,
            UiEvent.OnConnectToBluetoothFailure,
            UiEvent.OnConnectToBluetoothSuccess,
            UiEvent.OnCreate,
            UiEvent.OnDelayRegulationsContinueClick,
            UiEvent.OnEnableCloudFailure,
            UiEvent.OnNoNetworkInterfacesContinueClick -> {
                /* Untracked steps */
                doNothing()
            }
            UiEvent.OnEnableCloudSkip -> tracker.trackSkipCloudConnectivity(chargerId)
            UiEvent.OnEnableCloudSuccess -> tracker.trackCloudConnectivityContinue(chargerId)
        }
    }

    /**
     * The step result is reported inside a launched coroutine, while trackAction runs at once on
     * the caller's thread without waiting for it.
     */
    override fun handleAction(action: UiEvent) {
        viewModelScope.launch {
            when (action) {
                // OnCreate only starts the flow and reports no step result.
                UiEvent.OnCreate -> initializeFlow()

                UiEvent.OnAutomaticUpdatesContinue,
                is UiEvent.OnQuabeTecFlowSuccessContinueClick,
                UiEvent.OnConnectToBluetoothSuccess,
                UiEvent.OnDelayRegulationsContinueClick,
                UiEvent.OnEnableCloudClick,
                UiEvent.OnCloudSetUpSuccessContinueClick,
                UiEvent.OnEnableCloudSuccess,
                UiEvent.OnNoNetworkInterfacesContinueClick,
                UiEvent.OnConnectClick -> {
                    // Loading is shown only on the success path; the next state emission clears
                    // it.
                    updateState { it.copy(loading = true) }
                    quabeTecFlowManager.handleStepResult(QuabeTecFlowManager.StepResult.SUCCESS)
                }

                UiEvent.OnConnectToBluetoothFailure,
                UiEvent.OnConnectSkipClick,
                UiEvent.OnEnableCloudSkip,
                UiEvent.OnEnableCloudFailure -> {
                    // Failure and skip events report FAILURE without setting loading.
                    quabeTecFlowManager.handleStepResult(QuabeTecFlowManager.StepResult.FAILURE)
                }
            }
        }
        // Called after launch returns, so tracking can happen before the manager has handled the
        // step.
        trackAction(action)
    }
}
