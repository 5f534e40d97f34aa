/*
 * Drives a GSM mobile-data settings screen for a charger, turning user actions and a stream of
 * connection states into screen state, navigation events and tracking calls. Loading goes through
 * fetchAvailabilityStatus, which first activates the connection during onboarding and then calls
 * fetchConfiguration. fetchConfiguration starts one collector of the observed connection state and
 * suspends until the first settled state arrives. Each Disconnected or Connected state outside
 * onboarding rebuilds connectionConfig and connectionEnabled, which the action handler later reads
 * to choose between the unlock screen and the configuration screen. Activation and deactivation
 * run in viewModelScope and report failures as LoadError.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.fenlevel.FenleVelHandler
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState.ConnectionStatus
import app.gsm.GsmConfigurationState
import connectivity2.WaitForChargerConnectedUseCase
import app.error4.AppException as PrivorioException
import gsm.ConnectionState
import gsm.ConnectionState.ConnectionError
import gsm.GsmConnectionParameters
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.charger.model.Availability
import app.result.OperationResult as PrivorioResult
import app.result.onError
import app.result.onSuccess
import app.result.toSuccess
import app.result.valueOrDefault
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import bravinor.GsmConnectivityTracker
import app.compose.ui.FeatureViewModelTemplate
import domain.usecase.CheckAvailabilityUseCase
import domain.usecase.DisableFeatureUseCase
import domain.usecase.EnableFeatureUseCase
import domain.usecase.FetchStatusUseCase
import domain.usecase.ObserveStateUseCase

/**
 * The screen starts in Loading with checkingStatus as both initial and current data, and the diff
 * lambda returns false for every pair of values.
 */
class ChargerPriveRioViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    savedStateHandle: SavedStateHandle,
    private val tracker: GsmConnectivityTracker,
    private val checkGsmConnectionAvailabilityUseCase: FetchStatusUseCase,
    private val observeGsmConnectionStateUseCase: ObserveStateUseCase,
    private val isGsmConnectionActivatedUseCase: CheckAvailabilityUseCase,
    private val activateGsmConnectionUseCase: EnableFeatureUseCase,
    private val deactivateGsmConnectionUseCase: DisableFeatureUseCase,
) : FeatureViewModelTemplate<PriveRioAction, GsmNavigationEvent, GsmConnectionState>(
    initialState = SettingsViewState(
        state = SettingsViewStatus.Loading,
        initialData = GsmConnectionState.checkingStatus,
        currentData = GsmConnectionState.checkingStatus,
        dataDiffUtil = { _, _ -> false },
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker,
) {
    // Last known connection settings, passed to the configuration screen; replaced on Disconnected
    // and non-onboarding Connected states, and on ConfigUpdated, ConfigDisconnected and
    // DisconnectedOnHold.
    private var connectionConfig = GsmConfigurationState()
    // Read once from the saved "is_onboarding" entry and false when absent; when true, activation
    // comes before loading, and a Connected state or ConfigUpdated only sends OnSetConfigSuccess
    // without touching the screen data.
    private var isOnboarding = savedStateHandle.get<Boolean>("is_onboarding") ?: false
    // Holds the SIM lock flag: set from isPukRequired on settled states, true on
    // DisconnectedOnHold and false after PinChanged; it becomes isSimLocked in disconnected
    // screens and routes ConfigureClicked to the unlock screen when true.
    private var connectionEnabled = false
    // Collector started by the latest fetchConfiguration, kept so the next fetch can cancel it.
    private var configurationJob: Job? = null
    init {
        // Runs at construction and again after a ConfigUpdated outside onboarding.
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> =
        checkGsmConnectionAvailabilityUseCase.execute()

    // Reports success only after fetchConfiguration has returned, that is, after the first settled
    // connection state; in onboarding a failed activation is returned as a failure without
    // fetching, and currentData stays CheckingStatus.
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> {
        updateState { it.copy(currentData = GsmConnectionState.CheckingStatus) }
        if (isOnboarding.not()) {
            this.fetchConfiguration()
            return Unit.toSuccess()
        }
        return with(activateGsmConnectionUseCase.execute()) {
            when (this) {
                is PrivorioResult.Success -> {
                    this@ChargerPriveRioViewModel.fetchConfiguration()
                    Unit.toSuccess()
                }
                is PrivorioResult.Failure -> PrivorioResult.failure(this.error)
            }
        }
    }

    // Nothing is persisted from this screen, so saving always succeeds.
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> = Unit.toSuccess()

    override fun handleFeatureAction(action: PriveRioAction) {
        when (action) {
            PriveRioAction.ActivateClicked -> changeConnectionState(activate = true)
            PriveRioAction.DeactivateClicked -> changeConnectionState(activate = false)
            PriveRioAction.ConfigureClicked -> {
                // Example: a Disconnected state whose parameters require a PUK sets
                // connectionEnabled to true, so Configure opens the unlock screen instead of the
                // configuration screen.
                if (connectionEnabled)
                    sendEvent(GsmNavigationEvent.NavigateToUnlockScreen)
                else
                    sendEvent(
                        GsmNavigationEvent.NavigateToSetConfigScreen(
                            configuration = connectionConfig
                        )
                    )
            }
            is PriveRioAction.PinChanged -> {
                // A new PIN clears the lock flag so the next Configure click goes to the
                // configuration screen; the PIN lasts only until a fetch rebuilds
                // connectionConfig, because buildConnectionConfig does not copy it.
                connectionConfig = connectionConfig.copy(pin = action.pin)
                connectionEnabled = false
                sendEvent(GsmNavigationEvent.NavigateToSetConfigScreen(configuration = connectionConfig))
            }
            is PriveRioAction.ConfigUpdated -> {
                if (isOnboarding)
                    sendEvent(GsmNavigationEvent.OnSetConfigSuccess)
                else {
                    // Outside onboarding the new configuration is shown as connected at once, and
                    // the reload then replaces it with whatever the observed state reports.
                    connectionConfig = action.configuration
                    markConnected()
                    checkAvailabilityAndLoadConfiguration()
                }
            }
            is PriveRioAction.ConfigDisconnected -> {
                connectionConfig = action.configuration
                // Keeps the current lock flag, whereas DisconnectedOnHold forces it to true before
                // building the same Activated DISCONNECTED state.
                updateState {
                    it.copy(
                        currentData = GsmConnectionState.Activated(
                            status = ConnectionStatus.DISCONNECTED,
                            isSimLocked = connectionEnabled
                        )
                    )
                }
            }
            PriveRioAction.ErrorOccurred -> {
                updateState { it.copy(currentData = GsmConnectionState.SimUnrecoverable) }
            }
            PriveRioAction.BackClicked -> sendEvent(GsmNavigationEvent.NavigateBack)
            is PriveRioAction.DisconnectedOnHold -> {
                connectionConfig = action.configuration
                connectionEnabled = true
                updateState {
                    it.copy(
                        currentData = GsmConnectionState.Activated(
                            status = ConnectionStatus.DISCONNECTED,
                            isSimLocked = connectionEnabled
                        )
                    )
                }
            }
        }
    }

    // Runs in viewModelScope, so handleFeatureAction returns at once. On failure the Activating or
    // Deactivating data shown first stays, and only the status becomes LoadError. A successful
    // activation then waits in fetchConfiguration for the first settled state.
    private fun changeConnectionState(activate: Boolean) {
        viewModelScope.launch {
            if (activate) {
                updateState { it.copy(currentData = GsmConnectionState.Activating) }
                activateGsmConnectionUseCase.execute()
                    .onSuccess {
                        fetchConfiguration()
                    }.onError {
                        updateState { it.copy(state = SettingsViewStatus.LoadError) }
                    }
            } else {
                updateState { it.copy(currentData = GsmConnectionState.Deactivating) }
                deactivateGsmConnectionUseCase.execute()
                    .onSuccess {
                        updateState { it.copy(currentData = GsmConnectionState.Deactivated) }
                    }.onError {
                        updateState { it.copy(state = SettingsViewStatus.LoadError) }
                    }
            }
        }
    }

    // Suspends until the observed connection state reaches a settled result
    private suspend fun fetchConfiguration() {
        // The deferred completes on the first settled state, so the caller resumes then.
        // Configuring and Connecting never complete it, so await keeps suspending while setup is
        // in progress. The collector keeps running in viewModelScope after await returns, until
        // the next fetch replaces it, and later emissions still update the state. Calling complete
        // again on an already completed deferred has no effect.
        val job = CompletableDeferred<Unit>()
        // Cancelling the previous collector leaves a single source of state updates; that
        // collector's completion handler then completes its own deferred, so a caller still
        // waiting on the older fetch resumes.
        configurationJob?.cancel()
        configurationJob = observeGsmConnectionStateUseCase.execute()
            .onEach { connectionState ->
                when (connectionState) {
                    is ConnectionState.Disconnected -> {
                        // Null parameters count as no PUK required, and buildConnectionConfig
                        // turns them into an empty number, username and APN.
                        this.connectionEnabled = connectionState.connectionParameters?.isPukRequired ?: false
                        connectionConfig = buildConnectionConfig(connectionState.connectionParameters)
                        // onDisconnected suspends on the activation check, so this collector
                        // handles the next emission only after it returns.
                        onDisconnected(ConnectionStatus.DISCONNECTED)
                        job.complete(Unit)
                    }

                    is ConnectionState.Connected -> {
                        // During onboarding a Connected state sends only the success event, and
                        // the flag, the config and the screen data stay as they were.
                        if (isOnboarding) {
                            sendEvent(GsmNavigationEvent.OnSetConfigSuccess)
                        } else {
                            connectionEnabled = connectionState.connectionParameters.isPukRequired
                            connectionConfig = buildConnectionConfig(connectionState.connectionParameters)
                            markConnected()
                        }
                        job.complete(Unit)
                    }
                    // Intermediate states show Loading with SettingUpConnection and leave the
                    // deferred open.
                    ConnectionState.Configuring, ConnectionState.Connecting -> {
                        updateState {
                            it.copy(
                                state = SettingsViewStatus.Loading,
                                currentData = GsmConnectionState.SettingUpConnection
                            )
                        }
                    }

                    ConnectionError.SimConfigurationMissing -> {
                        // Makes the same activated-or-deactivated choice as Disconnected, but
                        // leaves connectionConfig and the lock flag unchanged.
                        onDisconnected(ConnectionStatus.MISSING_CONFIGURATION)
                        job.complete(Unit)
                    }

                    ConnectionError.SimNotDetected -> {
                        updateState { it.copy(currentData = GsmConnectionState.SimNotDetected) }
                        // Both tracking calls receive the currentData read back from viewState
                        // after the update.
                        tracker.trackSimNotDetected(viewState.value.currentData)
                        tracker.trackMobileDataSectionSimNotDetected(viewState.value.currentData)
                        job.complete(Unit)
                    }

                    ConnectionError.SimUnrecoverable -> {
                        updateState { it.copy(currentData = GsmConnectionState.SimUnrecoverable) }
                        tracker.trackSimUnrecoverable(viewState.value.currentData)
                        tracker.trackMobileDataSectionSimUnrecoverable(viewState.value.currentData)
                        job.complete(Unit)
                    }

                    ConnectionError.DongleNotDetected -> {
                        updateState { it.copy(currentData = GsmConnectionState.DongleNotDetected) }
                        tracker.trackDongleNotDetected(viewState.value.currentData)
                        tracker.trackMobileDataSectionDisplayed(viewState.value.currentData)
                        job.complete(Unit)
                    }
                }
            }.launchIn(viewModelScope)
        // Completes the deferred whenever the collector ends, whether the flow finishes, fails or
        // is cancelled, so await cannot hang on a flow that stops before a settled state. Example:
        // a flow that emits only Connecting and then finishes still lets the caller resume.
        configurationJob?.invokeOnCompletion { job.complete(Unit) }
        job.await()
    }

    // Copies only the number, username and APN. A null parameters object or null fields yield
    // empty strings, and every other field, the pin included, takes the GsmConfigurationState
    // default.
    private fun buildConnectionConfig(connectionParameters: GsmConnectionParameters?): GsmConfigurationState {
        return GsmConfigurationState(
            number = connectionParameters?.number.orEmpty(),
            username = connectionParameters?.username.orEmpty(),
            apn = connectionParameters?.apn.orEmpty()
        )
    }


    // Always shows CONNECTED with isSimLocked false, whatever connectionEnabled holds, then tracks
    // the resulting data.
    private fun markConnected() {
        updateState {
            it.copy(
                currentData = GsmConnectionState.Activated(
                    status = ConnectionStatus.CONNECTED,
                    isSimLocked = false
                )
            )
        }

        tracker.trackMobileDataSectionViewed(viewState.value.currentData)
    }

    // Chooses between an activated screen carrying the given status with the current lock flag and
    // the Deactivated screen; a failed activation check counts as not activated through
    // valueOrDefault(false).
    private suspend fun onDisconnected(gsmConnectionState: ConnectionStatus) {
        val isActivated = isGsmConnectionActivatedUseCase.execute().valueOrDefault(false)
        if (isActivated) {
            updateState {
                it.copy(
                    currentData = GsmConnectionState.Activated(
                        status = gsmConnectionState,
                        isSimLocked = connectionEnabled
                    )
                )
            }
            tracker.trackMobileDataSectionShown(viewState.value.currentData)
        } else {
            updateState { it.copy(currentData = GsmConnectionState.Deactivated) }
            tracker.trackMobileDataSectionOpened(viewState.value.currentData)
        }
    }
}
