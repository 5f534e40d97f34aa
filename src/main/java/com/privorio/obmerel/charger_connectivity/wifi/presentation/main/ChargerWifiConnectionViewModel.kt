/*
 * Drives the charger Wi-Fi setup screen: it routes view events either to two delegates, one for
 * the network list and one for joining a network, or to its own handlers. It merges the delegates'
 * state flows into one view state and sends one-off navigation events. On creation it starts both
 * delegates and checks whether the charger allows Wi-Fi configuration, and only an Available
 * result loads the network list. The step field switches between the list and the join form. Back
 * presses, the unsaved-changes dialog and a successful join in settings all return to the list.
 * Restarting refreshes the charger, then disconnects locally and navigates away.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.domain.data.RefreshDataUseCase
import app.result.OperationResult as PrivorioResult
import app.screen.AppScreen
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import app.welbevia.JoinWifiNetworkDelegate
import connectivity2.DisconnectFromCyviLix
import domain.usecase2.GetNetworkConfigUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import wifi.ViewState
import wifi.WifiNetworksDelegate

internal class ChargerWifiConnectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkWifiAvailabilityUseCase: GetNetworkConfigUseCase,
    private val tracker: WifiAnalyticsTracker,
    private val restartCharger: RefreshDataUseCase,
    private val disconnectCharger: DisconnectFromCyviLix,
    private val wifiNetworksDelegate: WifiNetworksDelegate,
    private val joinWifiNetworkDelegate: JoinWifiNetworkDelegate,
) :
    ViewModel(),
    ViewStateHolder<ChargerWifiConnectionViewState>,
    ActionHandler<WifiViewEvent>,
    ViewEventSource<WifiConfigNavigationEvent> {

    /**
     * Holds the single UI state; every handler and both delegate collectors write to it through
     * updateState.
     */
    private val viewStateStore = ViewStateStore(ChargerWifiConnectionViewState.createDefault())
    private val viewEvents = ViewModelEvents<WifiConfigNavigationEvent>()

    /**
     * Read once, on first use; a missing value means the settings flow.
     */
    private val isOnboarding: Boolean by lazy {
        savedStateHandle.get<Boolean>("ARG_IS_ON_BOARDING_PROCESS") ?: false
    }

    /**
     * This screen tag is passed to every analytics call and to both delegates.
     */
    private val screen: AppScreen by lazy {
        if (isOnboarding) AppScreen.ONBOARDING else AppScreen.SETTINGS
    }

    override fun setState(newState: ChargerWifiConnectionViewState) =
        viewStateStore.setState(newState)

    override fun sendEvent(event: WifiConfigNavigationEvent) = viewEvents.sendEvent(event)

    override fun consumeEvent(
        event: WifiConfigNavigationEvent?,
        eventToConsumeCallback: (WifiConfigNavigationEvent) -> Unit
    ) = viewEvents.consumeEvent(event, eventToConsumeCallback)

    override fun updateState(transform: (ChargerWifiConnectionViewState) -> ChargerWifiConnectionViewState) {
        viewStateStore.updateState(transform)
    }

    override val viewState: StateFlow<ChargerWifiConnectionViewState>
        get() = viewStateStore.viewState

    override fun getEvents(): Flow<WifiConfigNavigationEvent?> = viewEvents.getEvents()

    /**
     * List and join sub-events go straight to their delegates, and each remaining event maps to
     * one handler.
     */
    override fun handleAction(action: WifiViewEvent) {
        when (action) {
            is WifiViewEvent.NetworkListEvent -> {
                wifiNetworksDelegate.onViewAction(action)
            }

            is WifiViewEvent.JoinNetworkEvent -> {
                joinWifiNetworkDelegate.onAction(action)
            }

            WifiViewEvent.OnViewCreated -> onViewCreated()
            WifiViewEvent.OnViewStarted -> onViewStarted()
            WifiViewEvent.OnViewStopped -> onViewStopped()
            WifiViewEvent.OnTryAgainClicked -> onTryAgainClicked()
            WifiViewEvent.OnChargerRestartClicked -> onRestartChargerClicked()
            WifiViewEvent.OnConnectionFailure -> showConnectionError()
            WifiViewEvent.OnConnectionSuccess -> onConnectionSuccess()
            WifiViewEvent.OnBackPressed -> onBackPressed()
            WifiViewEvent.OnUnsavedChangesDialogAcceptClicked -> onExitModalAccepted()
            WifiViewEvent.OnUnsavedChangesDialogCancelClicked -> onExitModalCancelled()
        }
    }

    /**
     * The delegates and their state collectors are set up before checkAvailability, which may call
     * loadWifiNetworks on the list delegate.
     */
    private fun onViewCreated() {
        initWifiNetworksDelegate()
        initJoinWifiNetworkDelegate()
        updateState { viewState.value.copy(isOnboarding = isOnboarding) }
        tracker.trackSetupWifiShown(screen)
        checkAvailability()
    }

    private fun onViewStarted() {
        // Observation resumes only on the list step; on the join step it resumes when the user
        // returns to the list.
        if (viewState.value.step == WifiStep.WIFI_NETWORKS) {
            wifiNetworksDelegate.resumeObservingIfNeeded()
        }
    }

    private fun onViewStopped() {
        wifiNetworksDelegate.stopObserving()
    }

    private fun onTryAgainClicked() {
        tracker.trackTryAgainClicked(screen)
        wifiNetworksDelegate.loadData()
    }

    private fun onBackPressed() {
        // Back presses are ignored while a restart is in flight, and on a successful restart that
        // flag is never cleared.
        if (viewState.value.isRestarting) return

        if (viewState.value.step == WifiStep.JOIN_WIFI_NETWORK) {
            // A typed password counts as unsaved changes. With "abc" the dialog is shown, while an
            // empty password returns straight to the list.
            if (viewState.value.joinWifiNetworkState.password.isNotEmpty()) {
                tracker.trackExitModalShown(screen)
                sendEvent(WifiConfigNavigationEvent.ShowUnsavedChangesDialog)
            } else {
                wifiNetworksDelegate.resumeObservingIfNeeded()
                updateState { it.copy(step = WifiStep.WIFI_NETWORKS) }
            }
        } else {
            // On the list step, back leaves the screen.
            tracker.trackTapBack(screen)
            sendEvent(WifiConfigNavigationEvent.NavigateBack)
        }
    }

    private fun onExitModalAccepted() {
        tracker.trackExitModalAccepted(screen)
        wifiNetworksDelegate.resumeObservingIfNeeded()
        updateState { it.copy(step = WifiStep.WIFI_NETWORKS) }
    }

    /**
     * Cancelling only records analytics; the step and the form stay as they were.
     */
    private fun onExitModalCancelled() = tracker.trackExitModalCancelled(screen)

    /**
     * This replaces only the list's view state with the reason, and the step is left unchanged;
     * onAvailableReadOnly below does the same with a ReadOnly state.
     */
    private fun onNotAvailable(connectionIsNotAvailableDueTo: Availability.NotAvailable) {
        updateState {
            it.copy(
                wifiNetworkState = it.wifiNetworkState.copy(
                    viewState = ViewState.NotAvailable(
                        connectionIsNotAvailableDueTo.reason
                    )
                )
            )
        }
    }

    private fun onAvailableReadOnly(connectionIsAvailableDueTo: Availability.AvailableReadOnly) {
        updateState {
            it.copy(
                wifiNetworkState = it.wifiNetworkState.copy(
                    viewState = ViewState.ReadOnly(
                        connectionIsAvailableDueTo.reason
                    )
                )
            )
        }
    }

    private fun onConnectionSuccess() {
        sendEvent(WifiConfigNavigationEvent.ShowConnectionSuccess)
        // The success message is always sent. The recheck runs only on the list step and only when
        // the list is not already in InfoChecked, so nothing is rechecked on the join step.
        if (viewState.value.step == WifiStep.WIFI_NETWORKS && viewState.value.wifiNetworkState.viewState !is ViewState.InfoChecked) {
            // After the successful connection of the new WiFi network to the Charger, the network information must be checked again
            checkAvailability()
        }
    }

    private fun showConnectionError() =
        sendEvent(WifiConfigNavigationEvent.ShowConnectionError)

    private fun loadWifiNetworks() =
        wifiNetworksDelegate.loadData()

    /**
     * The step is forced to the list and CheckingInfo is shown before the use case runs. The
     * outcome then replaces it: Available loads networks, ReadOnly or NotAvailable shows its
     * reason, and a failure shows a load error.
     */
    private fun checkAvailability() {
        updateState {
            it.copy(
                step = WifiStep.WIFI_NETWORKS,
                wifiNetworkState = it.wifiNetworkState.copy(viewState = ViewState.CheckingInfo)
            )
        }
        viewModelScope.launch {
            when (val result = checkWifiAvailabilityUseCase()) {
                is PrivorioResult.Success -> when (val value = result.value) {
                    // This path sets no list state itself; the list state then arrives through the
                    // delegate's state flow collected in initWifiNetworksDelegate.
                    Availability.Available -> loadWifiNetworks()
                    is Availability.AvailableReadOnly -> onAvailableReadOnly(value)
                    is Availability.NotAvailable -> onNotAvailable(value)
                }

                is PrivorioResult.Failure -> showLoadError()
            }
        }
    }

    private fun initJoinWifiNetworkDelegate() {
        joinWifiNetworkDelegate.start(viewModelScope, JoinWifiNetworkListener(), screen)
        // Each emitted join state replaces joinWifiNetworkState entirely, including the ssid and
        // security flag prefilled in onConnectToNetwork.
        joinWifiNetworkDelegate.state
            .onEach { wifiNetworkState ->
                updateState { it.copy(joinWifiNetworkState = wifiNetworkState) }
            }
            .launchIn(viewModelScope)
    }

    private fun initWifiNetworksDelegate() {
        wifiNetworksDelegate.initialize(
            viewModelScope,
            WifiNetworksListener(),
            isOnboarding,
            screen
        )
        // Each list emission also forces the list step, so an emission that arrives while on the
        // join step switches the screen back to the list.
        wifiNetworksDelegate.state
            .onEach { state ->
                updateState {
                    it.copy(
                        step = WifiStep.WIFI_NETWORKS,
                        wifiNetworkState = state
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun showLoadError() =
        updateState {
            it.copy(
                wifiNetworkState = it.wifiNetworkState.copy(
                    viewState = ViewState.LoadError(
                        showRestartOption = false
                    )
                )
            )
        }

    private fun onRestartChargerClicked() {
        tracker.trackRestartChargerClicked(screen)
        // The flag is cleared only on failure. On success it stays true while navigating away,
        // which keeps back presses ignored.
        updateState { it.copy(isRestarting = true) }
        viewModelScope.launch {
            when (val result = restartCharger()) {
                is PrivorioResult.Failure -> {
                    tracker.trackDisableWifiError(screen, result.error)
                    updateState { it.copy(isRestarting = false) }
                    sendEvent(WifiConfigNavigationEvent.ShowGeneralError)
                }

                is PrivorioResult.Success -> {
                    // Disconnect from locally connected charger.
                    disconnectCharger.disconnect(false, "CONNECTIVITY_CONFIGURATION")
                    // This navigation is sent only after the disconnect call has returned.
                    sendEvent(WifiConfigNavigationEvent.NavigateToZalraRia)
                }
            }
        }
    }

    /**
     * The class is inner so it can read isOnboarding and update this view model's state; the join
     * delegate receives it at creation.
     */
    inner class JoinWifiNetworkListener : JoinWifiNetworkDelegate.EventsListener {

        override fun onJoinSucceeded() {
            // Onboarding ends on a success screen. In settings the user gets a message and goes
            // back to the list, with observation resumed.
            if (isOnboarding) {
                sendEvent(WifiConfigNavigationEvent.NavigateToWifiConfiguredSuccessfullyScreen)
            } else {
                sendEvent(WifiConfigNavigationEvent.ShowNetworkConnectedMessage)
                wifiNetworksDelegate.resumeObservingIfNeeded()
                updateState { it.copy(step = WifiStep.WIFI_NETWORKS) }
            }
        }

        override fun onJoinFailed() {
            sendEvent(WifiConfigNavigationEvent.ShowJoinNetworkErrorMessage)
        }
    }

    inner class WifiNetworksListener : WifiNetworksDelegate.EventsListener {
        override fun onWifiConnectionRequested() {
            // When there is no current network, an empty SSID is passed to the configuration
            // screen.
            val currentSSid =
                viewState.value.wifiNetworkState.currentNetwork?.ssid.orEmpty()
            sendEvent(
                WifiConfigNavigationEvent.NavigateToWifiConnectionConfigurationScreen(
                    currentSSid
                )
            )
        }

        /**
         * A Wi-Fi state change and a scan failure (below) both surface only as a general error.
         */
        override fun onWifiStateChanged() {
            sendEvent(WifiConfigNavigationEvent.ShowGeneralError)
        }

        override fun onScanFailed() {
            sendEvent(WifiConfigNavigationEvent.ShowGeneralError)
        }

        override fun onConnectToNetwork(ssid: String, isSecured: Boolean) {
            // The delegate learns of the selection before the step switches. The join state is
            // prefilled with the picked ssid and security so the form matches the chosen network.
            joinWifiNetworkDelegate.onNetworkSelected(ssid, isSecured)
            updateState {
                it.copy(
                    step = WifiStep.JOIN_WIFI_NETWORK,
                    joinWifiNetworkState = it.joinWifiNetworkState.copy(
                        ssid = ssid,
                        isWifiSecured = isSecured
                    )
                )
            }
        }
    }
}
