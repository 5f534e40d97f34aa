/*
 * Drives a charger Wi-Fi screen by reading and toggling the charger's Wi-Fi flag, polling its
 * connected network, scanning for available networks, and publishing each result as a new
 * immutable WifiNetworksState. initialize must run before any other call, because the scope,
 * listener and tracking source are lateinit. loadData picks the starting path, and onViewAction
 * handles later user actions. Outcomes go to the EventsListener and the analytics tracker. Every
 * state change passes through updateState, which transforms the last replayed value.
 */
package wifi

import app.result.onError
import app.result.onSuccess
import app.network3.NetworkStatus
import app.screen.AppScreen
import app.wifi.WifiNetworkMapper
import app.wifi.model.WifiNetworkUiModel
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ConnectionRetryCounter
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.RetryCounter
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiAnalyticsTracker
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent.NetworkListEvent
import domain.usecase2.GetChargerNetworkConfigListUseCase
import domain.usecase2.GetChargerWifiNetworkConnectedUseCase
import domain.usecase2.GetNetworkFlagUseCase
import domain.usecase2.SetNetworkToggleUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WifiNetworksDelegate(
    private val getChargerWifiConnectionEnabledStatus: GetNetworkFlagUseCase,
    private val getChargerConnectedWifiNetwork: GetChargerWifiNetworkConnectedUseCase,
    private val getChargerAvailableWifiNetworks: GetChargerNetworkConfigListUseCase,
    private val enableChargerWifiConnection: SetNetworkToggleUseCase,
    private val mapper: WifiNetworkMapper,
    private val tracker: WifiAnalyticsTracker,
    private val wifiErrorRetryAttemptsProcessor: RetryCounter,
    private val wifiScanAttemptsProcessor: ConnectionRetryCounter
) {
    /**
     * replay = 1 keeps the latest state readable through replayCache, which updateState and
     * resumeObservingIfNeeded rely on; with the default SUSPEND overflow, tryEmit returns false
     * and the update is lost if a slow collector fills the one extra buffer slot.
     */
    private val stateFlow = MutableSharedFlow<WifiNetworksState>(replay = 1, extraBufferCapacity = 1)
    /**
     * Stays false until initialize sets it; loadData branches on it.
     */
    private var isOnboardingProcess = false
    private lateinit var scope: CoroutineScope
    private lateinit var trackingSource: AppScreen
    private lateinit var eventsListener: EventsListener
    /**
     * Holds the one running poll of the connected network; observeChargerConnectedWifiNetwork
     * cancels any previous job before storing a new one.
     */
    private var observeJob: Job? = null
    val state: Flow<WifiNetworksState>
        get() = stateFlow.asSharedFlow()

    /**
     * On success, enable leads to enableWifiAndObserve and disable leads to onWifiDisabled; only
     * the failure path notifies the listener.
     */
    private fun changeWifiState(enable: Boolean) {
        scope.launch {
            val result = enableChargerWifiConnection.invoke(enable)
            result.onSuccess {
                if (enable) enableWifiAndObserve() else onWifiDisabled()
            }
            result.onError {
                // A failed toggle shows the state before the request, so a failed enable shows
                // Disabled and a failed disable shows Enabled, replacing the Enabling or Disabling
                // state set in onViewAction.
                val failureState = if (enable) {
                    tracker.trackEnableWifiError(trackingSource, it)
                    WifiConnectionState.Disabled
                } else {
                    tracker.trackRestartRalroFen(trackingSource, it)
                    WifiConnectionState.Enabled
                }
                updateState {
                    it.copy(
                        viewState = ViewState.InfoChecked,
                        wifiConnectionState = failureState
                    )
                }
                eventsListener.onWifiStateChanged()
            }
        }
    }

    /**
     * Must be called before loadData, onViewAction or resumeObservingIfNeeded, or the lateinit
     * fields throw UninitializedPropertyAccessException.
     */
    fun initialize(
        coroutineScope: CoroutineScope,
        eventsListener: EventsListener,
        isOnboardingProcess: Boolean,
        trackingSource: AppScreen
    ) {
        this.scope = coroutineScope
        this.eventsListener = eventsListener
        this.isOnboardingProcess = isOnboardingProcess
        this.trackingSource = trackingSource
    }

    /**
     * During onboarding, Wi-Fi is switched on and scanned without reading the flag, and that path
     * starts no polling; otherwise loadInitialData decides from the stored flag.
     */
    fun loadData() {
        scope.launch {
            if (isOnboardingProcess) {
                enableChargerWifiConnection().onSuccess {
                    scanChargerAvailableWifiNetworks()
                }.onError {
                    tracker.trackEnableWifiError(trackingSource, it)
                    finishWifiSetup()
                }
            } else {
                loadInitialData()
            }
        }
    }

    fun onViewAction(action: NetworkListEvent) {
        when (action) {
            is NetworkListEvent.OnAvailableNetworkClicked -> {
                // Polling is stopped before the listener takes over, so the network poll does not
                // keep running while the user is elsewhere; resumeObservingIfNeeded can restart
                // it.
                cancelObservation()
                tracker.trackSelectWifiNetworkClicked(trackingSource)
                eventsListener.onConnectToNetwork(action.ssid, action.isSecured)
            }

            NetworkListEvent.OnActiveNetworkClicked -> {
                cancelObservation()
                tracker.trackSelectMoreInfoClicked(trackingSource)
                eventsListener.onWifiConnectionRequested()
            }

            NetworkListEvent.OnDisableWifi -> {
                tracker.trackDisableWifiClicked(trackingSource)
                // The Disabling state is published right away, before the asynchronous toggle in
                // changeWifiState finishes.
                updateState { state -> withDisableRequestedState(state) }
                changeWifiState(false)
            }

            NetworkListEvent.OnEnableWifi -> {
                tracker.trackEnableWifiClicked(trackingSource)
                updateState { state -> withEnableRequestedState(state) }
                changeWifiState(true)
            }

            NetworkListEvent.OnScanAgainAvailableNetworksClicked -> {
                tracker.trackScanAgainClicked(trackingSource)
                // Scans launch straight in scope and are not held in observeJob, so
                // cancelObservation does not stop them.
                scope.launch { scanChargerAvailableWifiNetworks() }
            }
            NetworkListEvent.OnPullToRefreshAvailableNetworks -> {
                tracker.trackPullToRefresh(trackingSource)
                scope.launch { scanChargerAvailableWifiNetworks() }
            }
        }
    }

    fun stopObserving() = cancelObservation()

    /**
     * Does nothing if no state was ever emitted; polling restarts only when the last state shows
     * InfoChecked with Enabled, so LoadError, Enabling, Disabling and Disabled states skip it.
     */
    fun resumeObservingIfNeeded() {
        val currentState = stateFlow.replayCache.lastOrNull() ?: return
        if (currentState.viewState == ViewState.InfoChecked &&
            currentState.wifiConnectionState == WifiConnectionState.Enabled
        ) {
            observeChargerConnectedWifiNetwork()
        }
    }

    private fun cancelObservation() {
        observeJob?.cancel()
        observeJob = null
    }

    /**
     * Failure to read the flag is treated as a load error and goes through finishWifiSetup, which
     * counts it toward the retry limit.
     */
    private suspend fun loadInitialData() {
        getChargerWifiConnectionEnabledStatus.invoke()
            .onSuccess { isEnabled -> if (isEnabled) enableWifiAndObserve() else onWifiDisabled() }
            .onError { error ->
                tracker.trackWifiStatusError(trackingSource)
                finishWifiSetup()
            }
    }

    /**
     * A failed poll result cancels the job, so polling stays stopped until observation is started
     * again.
     */
    private fun observeChargerConnectedWifiNetwork() {
        cancelObservation()
        observeJob = getChargerConnectedWifiNetwork
            .invoke(10000L)
            .onEach { result ->
                result
                    .onSuccess(::onWifiNetworkChanged)
                    .onError { cancelObservation() }
            }
            .launchIn(scope)
    }

    private fun updateWifiNetworks(wifiNetworkItems: List<WifiNetworkUiModel>) {
        // An empty list is reported as no networks found rather than as a scan error.
        if (wifiNetworkItems.isEmpty()) {
            tracker.trackNoNetworksFound(trackingSource)
            updateState { state -> withNoNetworksState(state) }
        } else {
            tracker.trackScanWifiNetworksFound(trackingSource)
            updateState { state -> withNetworksState(wifiNetworkItems, state) }
        }
    }

    /**
     * Cancels polling and clears both the connected network and the scan results through
     * resetState.
     */
    private fun onWifiDisabled() {
        tracker.trackWifiStatus(trackingSource, WifiAnalyticsTracker.WifiStatus.DISABLED)
        cancelObservation()
        updateState { state -> resetState(state) }
    }

    /**
     * The Enabled state is published first, then polling is launched without suspending, and only
     * then does the scan suspend, so polling runs alongside the scan.
     */
    private suspend fun enableWifiAndObserve() {
        updateState { state -> withLoadingState(state) }
        observeChargerConnectedWifiNetwork()
        scanChargerAvailableWifiNetworks()
    }

    /**
     * A null status means the charger reports no connected network, which clears currentNetwork.
     */
    private fun onWifiNetworkChanged(wifiNetwork: NetworkStatus?) {
        if (wifiNetwork != null) {
            tracker.trackWifiStatus(
                trackingSource,
                WifiAnalyticsTracker.WifiStatus.CONNECTED,
                wifiNetwork.signal
            )
            updateState { state -> withConnectedNetwork(wifiNetwork, state) }
        } else {
            tracker.trackWifiStatus(trackingSource, WifiAnalyticsTracker.WifiStatus.DISCONNECTED)
            updateState { state -> withNoConnectedNetwork(state) }
        }
    }

    private fun finishWifiSetup() {
        // The counter is incremented before the state is built, so hasReachedLimit already counts
        // this failure.
        wifiErrorRetryAttemptsProcessor.increment()
        updateState { state -> withRetryAttempts(state) }
    }

    private suspend fun scanChargerAvailableWifiNetworks() {
        // Every scan increments the counter, even a successful one, and withNoNetworksState and
        // withScanAttempts read the limit after this increment.
        wifiScanAttemptsProcessor.increment()
        tracker.trackScanWifiStarted(trackingSource)
        updateState { state -> withScanningState(state) }
        // The Scanning state stays visible until this call returns with either a network list or
        // an error.
        getChargerAvailableWifiNetworks.invoke().onSuccess {
            updateWifiNetworks(mapper.mapNetworks(it))
        }.onError {
            eventsListener.onScanFailed()
            updateState { state -> withScanAttempts(state) }
        }
    }

    // Applies the transform to the latest emitted state, or to the initial state if none was emitted yet.
    private fun updateState(transform: (WifiNetworksState) -> WifiNetworksState) {
        // Before the first emission, the transform is applied to WifiNetworksState.initialState().
        val current = stateFlow.replayCache.lastOrNull() ?: WifiNetworksState.initialState()
        stateFlow.tryEmit(transform(current))
    }

    /**
     * The no-argument call in loadData resolves to this function, which always asks to enable
     * Wi-Fi.
     */
    private suspend fun enableChargerWifiConnection() =
        enableChargerWifiConnection.invoke(enabled = true)

    /**
     * Gets the outcomes the delegate cannot show as state: navigation requests, a scan failure,
     * and a failed Wi-Fi toggle.
     */
    interface EventsListener {
        fun onWifiStateChanged()
        fun onConnectToNetwork(ssid: String, isSecured: Boolean)
        fun onWifiConnectionRequested()
        fun onScanFailed()
    }

    private fun withDisableRequestedState(state: WifiNetworksState) = state.copy(
        wifiConnectionState = WifiConnectionState.Disabling,
        viewState = ViewState.InfoChecked
    )

    private fun withEnableRequestedState(state: WifiNetworksState) = state.copy(
        wifiConnectionState = WifiConnectionState.Enabling,
        viewState = ViewState.InfoChecked
    )

    /**
     * Clears the connected network and the available-network result, so nothing stale shows while
     * Wi-Fi is off.
     */
    private fun resetState(state: WifiNetworksState) = state.copy(
        wifiConnectionState = WifiConnectionState.Disabled,
        currentNetwork = null,
        availableNetworkState = null,
        viewState = ViewState.InfoChecked
    )

    /**
     * Marks Wi-Fi as Enabled and leaves the previous network fields in place until polling and
     * scanning replace them.
     */
    private fun withLoadingState(state: WifiNetworksState) = state.copy(
        wifiConnectionState = WifiConnectionState.Enabled,
        viewState = ViewState.InfoChecked
    )

    private fun withNetworksState(
        wifiNetworkItems: List<WifiNetworkUiModel>,
        state: WifiNetworksState
    ) = state.copy(
        availableNetworkState = AvailableNetworkState.WithData(wifiNetworkItems),
        viewState = ViewState.InfoChecked
    )

    /**
     * showRestartOption becomes true once the scan counter reports its limit, counting the scan
     * that just finished.
     */
    private fun withNoNetworksState(state: WifiNetworksState) = state.copy(
        availableNetworkState = AvailableNetworkState.NoWifiNetworksFound(
            showRestartOption = this.wifiScanAttemptsProcessor.hasReachedLimit()
        ),
        viewState = ViewState.InfoChecked
    )

    private fun withConnectedNetwork(
        wifiNetwork: NetworkStatus,
        state: WifiNetworksState
    ) = state.copy(
        currentNetwork = this.mapper.mapConnectedNetwork(wifiNetwork),
        viewState = ViewState.InfoChecked
    )

    private fun withNoConnectedNetwork(state: WifiNetworksState) = state.copy(
        currentNetwork = null,
        viewState = ViewState.InfoChecked
    )

    /**
     * Only viewState changes here; the connection state and network fields from earlier emissions
     * are kept.
     */
    private fun withRetryAttempts(state: WifiNetworksState) = state.copy(
        viewState = ViewState.LoadError(
            showRestartOption = this.wifiErrorRetryAttemptsProcessor.hasReachedLimit()
        )
    )

    /**
     * The error is placed in availableNetworkState while viewState stays InfoChecked, so the rest
     * of the screen remains in place.
     */
    private fun withScanAttempts(state: WifiNetworksState) = state.copy(
        availableNetworkState = AvailableNetworkState.ScanError(
            showRestartOption = this.wifiScanAttemptsProcessor.hasReachedLimit()
        ),
        viewState = ViewState.InfoChecked
    )

    private fun withScanningState(state: WifiNetworksState) = state.copy(
        availableNetworkState = AvailableNetworkState.Scanning,
        viewState = ViewState.InfoChecked
    )

    companion object
}
