/*
 * Runs a charger software-update screen. At creation it resolves a charger id, checks the update
 * info and update method, and publishes a SoftwareUpdateUiState through the delegated
 * StatefulViewModel, while one-off events go out through the delegated EventfulViewModel. View
 * actions enter at onViewAction and are routed to download, connection, troubleshooting or update
 * handlers, most of which launch coroutines in viewModelScope. Two update paths exist: HOTSPOT
 * combines hotspot transfer status with the connection state, and CHARGER_INTERNAL makes one cloud
 * call. Most transitions copy version and updateMethod from states.value, so every state carries
 * those two values forward.
 */
package com.privorio.software_solvefen.presentation.mvi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import q70.AppError
import zalrinor.DisconnectFromCyviLix
import zalrinor.GetChargerIdUseCase
import u30.ObserveZalriNorStateUseCase
import zalraria.RestartCyviLix
import veltelio.GetIsChargerOnlineUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.Loading
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.Step
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.Step.Download
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.Step.Installation
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.UpToDate
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.UpdateAvailable
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.UpdateUnavailableOffline
import com.privorio.software_solvefen.presentation.mvi.SoftwareUpdateUiState.UpdateUnavailableOnline
import compatibility.IsCompatibleWithAutomaticUpdatesUseCase
import connection.ZalriNorState
import connection.ConnectionType
import internet.GetObservableInternetStatusUseCase
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger
import app.result.OperationResult as Outcome
import tracking.InterruptionReason
import tracking.SoftwareUpdateTracker
import tracking.UpdateScreen
import tracking.UpdateStep
import troubleshooting.HotspotTroubleshootingProcessor
import updatemodel.DeviceWifiStatus
import updatemodel.DownloadStatus
import updatemodel.HotspotUpdateStatus
import updatemodel.UpdateMethod
import updatemodel.UpdateVersion
import updatestate.UpdateStatus
import updateusecase.CheckChargerUpdateInfoUseCase
import updateusecase.DeleteLatestChargerSoftwareVersionUseCase
import updateusecase.DownloadLatestVersionUseCase
import updateusecase.GetChargerUpdateMethodUseCase
import updateusecase.GetDeviceWifiStatusUseCase
import updateusecase.ObserveHotspotUpdateStatusUseCase
import updateusecase.RestartChargerWifiUseCase
import updateusecase.UpdateChargerSoftwareViaHotspotUseCase
import updateusecase.UpdateViaCloudUseCase
import app.util5.doNothing
import app.util5.empty
import com.privorio.software_solvefen.presentation.mvi.view_actions.ChargerConnectionAction
import com.privorio.software_solvefen.presentation.mvi.view_actions.DownloadAction
import com.privorio.software_solvefen.presentation.mvi.view_actions.SoftwareUpdateViewAction
import com.privorio.software_solvefen.presentation.mvi.view_actions.TroubleshootingAction
import viewevent.CloudUpdateEvent
import viewevent.ConnectionEvent
import viewevent.DialogEvent
import viewevent.DownloadEvent
import viewevent.HelpAndSupportEvent
import viewevent.NavigationEvent
import x20.EventfulViewModel
import x20.StatefulViewModel

/**
 * setState, sendEvent and states come from the injected viewModelStates and viewModelEvents
 * through interface delegation. onDestroy only runs if this object is added as an observer to a
 * lifecycle.
 */
class SoftwareUpdateViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkSymeToInfoUseCase: CheckChargerUpdateInfoUseCase,
    private val getSymeToMethodUseCase: GetChargerUpdateMethodUseCase,
    private val downloadLatestVersionUseCase: DownloadLatestVersionUseCase,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val deleteLatestChargerSoftwareVersionUseCase: DeleteLatestChargerSoftwareVersionUseCase,
    private val restartChargerWifiUseCase: RestartChargerWifiUseCase,
    private val restartCyviLix: RestartCyviLix,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val observeZalriNorStateUseCase: ObserveZalriNorStateUseCase,
    private val viewModelEvents: EventfulViewModel<HelpAndSupportEvent>,
    private val viewModelStates: StatefulViewModel<SoftwareUpdateUiState>,
    private val tracker: SoftwareUpdateTracker,
    getDeviceWifiStatusUseCase: GetDeviceWifiStatusUseCase,
    private val updateViaCloudUseCase: UpdateViaCloudUseCase,
    observeInternetStatusUseCase: GetObservableInternetStatusUseCase,
    private val updateChargerSoftwareViaHotspotUseCase: UpdateChargerSoftwareViaHotspotUseCase,
    private val observeHotspotUpdateStatusUseCase: ObserveHotspotUpdateStatusUseCase,
    private val hotspotTroubleshootingProcessor: HotspotTroubleshootingProcessor,
    private val getIsChargerOnlineUseCase: GetIsChargerOnlineUseCase,
    private val isCompatibleWithAutomaticUpdatesUseCase: IsCompatibleWithAutomaticUpdatesUseCase
) : ViewModel(), EventfulViewModel<HelpAndSupportEvent> by viewModelEvents,
    StatefulViewModel<SoftwareUpdateUiState> by viewModelStates,
    DefaultLifecycleObserver {

    // This value is read only as the source argument of tracker.trackScreen. It falls back to an
    // empty string when the handle holds no entry.
    private val screenSource = savedStateHandle.get<String>(KEY_SCREEN_SOURCE) ?: String.empty()

    // Eager sharing starts collecting at construction. Until the use case emits, the value is
    // Disabled, so a HOTSPOT start before that first emission asks the user to enable Wi-Fi.
    private val hotspotStatus = getDeviceWifiStatusUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, DeviceWifiStatus.Disabled)

    // These two getters are tested separately in startUpdateForMethod. A status other than Enabled
    // or Disabled matches neither, so no hotspot action starts.
    private val isChargerConnectedToHotspot
        get() = hotspotStatus.value == DeviceWifiStatus.Enabled

    private val isChargerDisconnectedFromHotspot
        get() = hotspotStatus.value == DeviceWifiStatus.Disabled

    // Read synchronously by the download handlers. It is false until the internet-status flow
    // emits.
    private val internetStatus = observeInternetStatusUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Assigned once, inside the coroutine in checkSoftwareUpdateMethod, before any UpdateAvailable
    // or Unavailable state is built. States built before that assignment carry false.
    private var isCompatibleWithAutomaticUpdates = false

    // Both jobs are cancelled and replaced together by startHotspotUpdate through
    // cancelUpdateJobs.
    private var hotspotStatusJob: Job? = null
    private var hotspotUpdateJob: Job? = null

    // Phase of the hotspot update. isUpdateInProgress, onDestroy and handleBackNavigation read it
    // to decide between tracking and prompting.
    private var updateStatus = UpdateStatus.IDLE

    // First read happens in init, so the id is resolved, possibly by blocking, while the view
    // model is being constructed.
    private val chargerId: Long by lazy { getChargerId(savedStateHandle) }

    // Lazy, so it captures the version from whatever state is current on first use. Later version
    // changes do not reach this Installation.
    private val chargerInternalState: Installation by lazy {
        Installation(states.value.version, UpdateMethod.CHARGER_INTERNAL)
    }

    // Same capture rule as chargerInternalState. The version is the one shown when the hotspot
    // flow first builds a state.
    private val hotspotState: Installation by lazy {
        Installation(states.value.version, UpdateMethod.HOTSPOT)
    }

    // -1 is the sentinel from getChargerId. In that case a non-fatal exception is recorded and the
    // screen closes, and no check or troubleshooting subscription is started.
    init {
        if (chargerId == -1L) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("SoftwareUpdateViewModel: ChargerProvider null, charger is not set"))
            sendEvent(NavigationEvent.Close)
        } else {
            checkSoftwareUpdateMethod()
            observeTroubleShootingViewEvents()
            observeTroubleShootingViewStates()
        }
    }

    // Dispatches every view action. Download and connection actions run in their own coroutines,
    // while the remaining branches run synchronously on the caller.
    fun onViewAction(action: SoftwareUpdateViewAction) {
        when (action) {
            is DownloadAction -> launchBasicAction(action)
            is ChargerConnectionAction -> launchNavigationAction(action)
            is TroubleshootingAction -> {
                // Local handling runs first, so events such as Dismiss are sent before the
                // troubleshooting processor reacts to the same action.
                handleUserEvent(action)
                hotspotTroubleshootingProcessor.onAction(action)
            }
            is SoftwareUpdateViewAction.CheckConnection -> viewModelScope.launch {
                // Only the first connection state emitted is consulted. The choice is not
                // re-evaluated if the connection changes afterwards.
                if (isConnectedToCharger()) showConnectingToCharger()
                else showNotReadyState()
            }
            is SoftwareUpdateViewAction.StartUpdate -> startUpdateForMethod()
            // Records the repeat and returns the screen to the Download.Pending prompt, keeping
            // the current version and method.
            SoftwareUpdateViewAction.DownloadAgain -> {
                tracker.trackDownloadAgain()
                showInstallSuccess()
            }
            SoftwareUpdateViewAction.ConnectToCharger -> showNotReadyState()
            SoftwareUpdateViewAction.RestartCharger -> onRestartCharger()
        }
    }

    // Download starts the download regardless of connectivity. Retry checks connectivity first and
    // can fail immediately.
    private fun launchBasicAction(viewAction: DownloadAction): Job =
        viewModelScope.launch {
            when (viewAction) {
                DownloadAction.Download -> updateInternetDependentState()
                DownloadAction.Retry -> onInternetStatusChanged()
            }
        }

    private fun launchNavigationAction(viewAction: ChargerConnectionAction): Job =
        viewModelScope.launch {
            when (viewAction) {
                ChargerConnectionAction.Connect -> checkNetworkAndContinue()
                ChargerConnectionAction.Connected -> handleHotspotReconnect()
                ChargerConnectionAction.BluetoothRequired -> onBluetoothRequired()
            }
        }

    // The tracking call depends on whether the processor is troubleshooting, and then the method
    // picks the path. For example, HOTSPOT with Wi-Fi Disabled only tracks and sends EnableWifi,
    // while CHARGER_INTERNAL always starts the cloud update.
    private fun startUpdateForMethod() {
        val method = states.value.updateMethod
        if (hotspotTroubleshootingProcessor.isTroubleshooting()) {
            tracker.trackTroubleshootingUpdateStart(isChargerConnectedToHotspot, method)
        } else {
            tracker.trackUpdateStart(method)
        }
        when (method) {
            UpdateMethod.HOTSPOT ->
                if (isChargerDisconnectedFromHotspot) {
                    tracker.trackWifiDisabled(method)
                    sendEvent(DialogEvent.EnableWifi)
                } else if (isChargerConnectedToHotspot) startHotspotUpdate()
            UpdateMethod.CHARGER_INTERNAL -> startCloudUpdate()
            else -> Unit
        }
    }

    // Each troubleshooting action is mapped to a tracking call, a dialog or navigation event, or a
    // retry. Error actions are delegated to handleTroubleshootingError.
    private fun handleUserEvent(action: TroubleshootingAction) {
        when (action) {
            TroubleshootingAction.NavigateToCaldeRio -> onNavigateToCaldeRio()
            TroubleshootingAction.Back -> onBackPressed()
            is TroubleshootingAction.ShowInstructions -> sendEvent(DialogEvent.Instructions)
            TroubleshootingAction.Cancel -> onHotspotCheckCancelled()
            is TroubleshootingAction.Error -> handleTroubleshootingError(action)
            TroubleshootingAction.Close -> handleBackNavigation()
            TroubleshootingAction.RetryDownload -> {
                sendEvent(DialogEvent.Dismiss)
                onRetryToDownload()
            }
            TroubleshootingAction.ContactSupport -> {
                tracker.trackContactSupport()
                sendEvent(NavigationEvent.ContactSupport)
            }
        }
    }

    // Checked is sent first. An Installation state means an update was underway, so the connection
    // handler runs with Reconnecting, and any other state falls back to the connect-to-charger
    // prompt.
    private fun checkNetworkAndContinue() {
        sendEvent(ConnectionEvent.Checked)
        if (states.value is Installation) {
            launchConnectionStateHandler(ZalriNorState.Reconnecting)
        } else {
            tracker.trackChargerNotConnected()
            showNotReadyState()
        }
    }

    private fun handleHotspotReconnect() {
        sendEvent(ConnectionEvent.Established)
        showConnectingToCharger()
    }

    // Suspends until the connection flow emits once. Only Connected counts, and every other state
    // returns false.
    private suspend fun isConnectedToCharger(): Boolean =
        observeZalriNorStateUseCase().first() is ZalriNorState.Connected

    // CONNECTING, SENDING_FILE and INSTALLING count as in progress. IDLE and INSTALLED do not.
    private fun isUpdateInProgress() =
        updateStatus in listOf(UpdateStatus.INSTALLING, UpdateStatus.SENDING_FILE, UpdateStatus.CONNECTING)

    // True exactly when the UI state is Download.InProgress, which downloadLatestVersion sets on
    // each Downloading emission.
    private fun isInstallationFailed() = states.value is Download.InProgress

    // Forwards every processor event unchanged for the lifetime of viewModelScope.
    private fun observeTroubleShootingViewEvents() {
        hotspotTroubleshootingProcessor.events().onEach { event ->
            sendEvent(event)
        }.launchIn(viewModelScope)
    }

    // The processor can replace the whole UI state at any time. Its states interleave with the
    // ones set by this class.
    private fun observeTroubleShootingViewStates() {
        hotspotTroubleshootingProcessor.states().onEach { state ->
            setState(state)
        }.launchIn(viewModelScope)
    }

    private fun onBluetoothRequired() = sendEvent(ConnectionEvent.PermissionRequired(ConnectionType.BLUETOOTH))

    // Keeps version and method in Download.Failed so that Retry can reuse them.
    private fun handleError(error: AppError) {
        tracker.trackDownloadFailed(error.message)
        setState(Download.Failed(states.value.version, states.value.updateMethod))
        sendEvent(DownloadEvent.Failed)
    }

    // After a completed download, the next step depends on the connection at that moment:
    // connected leads to the connecting state, otherwise the connect-to-charger prompt.
    private suspend fun onDownloaded() {
        tracker.trackDownloadCompleted()
        sendEvent(DownloadEvent.Completed)
        if (isConnectedToCharger()) showConnectingToCharger()
        else showNotReadyState()
    }

    // Called for every Downloading emission, so the state is rewritten each time with the same
    // version and method.
    private fun markDownloadCancelled() {
        setState(Download.InProgress(states.value.version, states.value.updateMethod))
    }

    // HOTSPOT branches on whether the file is already stored, and CHARGER_INTERNAL goes straight
    // to the ready state. Any other method leaves the Loading state in place.
    private suspend fun startUpdateForVersion(
        updateMethod: UpdateMethod,
        updateVersion: UpdateVersion
    ) {
        when (updateMethod) {
            UpdateMethod.HOTSPOT ->
                handleLatestVersionDownloaded(
                    updateVersion.version,
                    updateVersion.isDownloaded
                )
            UpdateMethod.CHARGER_INTERNAL -> startInternalUpdate(updateVersion.version)
            else -> Unit
        }
    }

    // Tracks the cancellation and navigates back. It does not cancel any running update job.
    private fun onHotspotCheckCancelled() {
        tracker.trackTroubleshootingCancelled()
        sendEvent(NavigationEvent.Back)
    }

    // Only HOTSPOT_UNAVAILABLE is tracked. Every error type ends by opening device settings.
    private fun handleTroubleshootingError(error: TroubleshootingAction.Error) {
        when (error.type) {
            TroubleshootingAction.Error.Type.HOTSPOT_UNAVAILABLE -> tracker.trackHotspotUnavailable()
            TroubleshootingAction.Error.Type.WIFI_DISABLED -> doNothing()
            else -> Unit
        }
        sendEvent(NavigationEvent.DeviceSettings)
    }

    private fun onInstalled() {
        hotspotStatusJob?.cancel()
        updateStatus = UpdateStatus.INSTALLED
        tracker.trackUpdateSucceeded(UpdateMethod.HOTSPOT)
        setState(Installation.succeeded(hotspotState))
        sendEvent(DialogEvent.UpdateSuccess)
    }

    // Shows the connecting state only for disconnected or failed states. Other states launch a
    // coroutine that does nothing.
    private fun launchConnectionStateHandler(connectionState: ZalriNorState): Job =
        viewModelScope.launch {
            if (connectionState.isDisconnected || connectionState.isFailed) {
                showConnectingToCharger()
            }
        }

    // A new coroutine is launched per combined emission, and only Sending is handled. For example,
    // transfer progress 50 gives 10 + 40 * 50 / 100 = 30 on screen.
    private fun launchHotspotUpdateHandler(hotspotUpdate: HotspotUpdateStatus): Job =
        viewModelScope.launch {
            if (hotspotUpdate is HotspotUpdateStatus.Sending) {
                updateStatus = UpdateStatus.SENDING_FILE
                setState(
                    Installation.withProgress(hotspotState, UpdateStatus.SENDING_FILE, hotspotUpdate.toProgressPercent())
                )
            }
        }

    // The disconnect call suspends first, so navigation happens only after it returns.
    private fun onNavigateToCaldeRio() {
        viewModelScope.launch {
            disconnectFromCyviLix(origin = "SOFTWARE_UPDATE")
            sendEvent(NavigationEvent.CaldeRio)
        }
    }

    // Both outcomes navigate the same way, and only the tracking call differs. If the result is
    // neither Success nor Failure, no navigation happens.
    private fun onRestartCharger() {
        tracker.trackRestartCharger()
        viewModelScope.launch {
            val result = restartCyviLix()
            if (result is Outcome.Success) {
                tracker.trackChargerRestarted()
                onNavigateToCaldeRio()
            }
            if (result is Outcome.Failure) {
                tracker.trackChargerRestartFailed(result.error)
                onNavigateToCaldeRio()
            }
        }
    }

    // Connectivity is only tracked here. The download starts even when internetStatus is false.
    private fun updateInternetDependentState() {
        tracker.trackDownloadStarted(internetStatus.value)
        downloadLatestVersion()
    }

    // Restarted is sent right after launch returns, before the delete finishes. On success the
    // download prompt is shown again, and on failure only a log entry is written, so the state
    // stays as it was.
    private fun onRetryToDownload() {
        viewModelScope.launch {
            val result = deleteLatestChargerSoftwareVersionUseCase(chargerId)
            when (result) {
                is Outcome.Failure -> Logger.error(
                    result.error,
                    "Failed deleting latest version file"
                )
                is Outcome.Success -> {
                    showInstallSuccess()
                }
            }
        }
        sendEvent(DownloadEvent.Restarted)
    }

    private fun onInternetStatusChanged() {
        tracker.trackDownloadRetried(internetStatus.value)
        // Offline yields NoInternet plus Download.Failed, and no download attempt is made.
        if (internetStatus.value) {
            downloadLatestVersion()
        } else {
            sendEvent(DownloadEvent.NoInternet)
            setState(Download.Failed(states.value.version, states.value.updateMethod))
        }
    }

    // Used when no update version exists. The current version is passed as the message, and the
    // tracked screen is chosen from the method.
    private fun showUpdateFailedDialog(message: String, updateMethod: UpdateMethod) {
        val errorType = when (updateMethod) {
            UpdateMethod.HOTSPOT -> UpdateScreen.SOFTWARE_HOTSPOT
            UpdateMethod.CHARGER_INTERNAL -> UpdateScreen.SOFTWARE_CLOUD
        }
        tracker.trackScreen(screenSource, UpdateStep.NONE, errorType)
        setState(
            UpToDate(
                message,
                updateMethod,
                isCompatibleWithAutomaticUpdates
            )
        )
    }

    // Builds the available state for CHARGER_INTERNAL and marks it ready to update. The cloud call
    // itself waits for StartUpdate.
    private fun startInternalUpdate(version: String) {
        tracker.trackScreen(screenSource, UpdateStep.UPDATE, UpdateScreen.SOFTWARE_CLOUD)
        setState(
            UpdateAvailable.readyToUpdate(
                UpdateAvailable(
                    version,
                    UpdateMethod.CHARGER_INTERNAL,
                    isCompatibleWithAutomaticUpdates
                )
            )
        )
    }

    // Keeps version and method from the current state and only changes the step to
    // ConnectToCharger.
    private fun showNotReadyState() {
        tracker.trackConnectToChargerShown()
        setState(
            Step.ConnectToCharger(
                states.value.version,
                states.value.updateMethod
            )
        )
    }

    // Nested factory calls build the state, mark it downloaded, then mark it ready. This variant
    // is used when the charger is already connected.
    private fun showHotspotDownloaded(version: String) {
        tracker.trackScreen(screenSource, UpdateStep.UPDATE, UpdateScreen.SOFTWARE_HOTSPOT)
        UpdateAvailable.let {
            setState(
                it.readyToUpdate(
                    it.downloaded(
                        UpdateAvailable(
                            version,
                            UpdateMethod.HOTSPOT,
                            isCompatibleWithAutomaticUpdates
                        )
                    )
                )
            )
        }
    }

    // Same downloaded state as showHotspotDownloaded, but it ends in the connect-to-charger step
    // for an unconnected charger.
    private fun showHotspotConnecting(version: String) {
        tracker.trackScreen(screenSource, UpdateStep.CONNECT, UpdateScreen.SOFTWARE_HOTSPOT)
        UpdateAvailable.let {
            setState(
                it.connectToCharger(
                    it.downloaded(
                        UpdateAvailable(
                            version,
                            UpdateMethod.HOTSPOT,
                            isCompatibleWithAutomaticUpdates
                        )
                    )
                )
            )
        }
    }

    private suspend fun handleLatestVersionDownloaded(
        latestVersion: String,
        isLatestVersionDownloaded: Boolean
    ) {
        // A stored file leads to the connect or ready screens. Otherwise the user is offered a
        // download first.
        if (isLatestVersionDownloaded) showUpdateDownloadedState(latestVersion)
        else showDownloadState(latestVersion)
    }

    // Tracked with the current method. Installation.connecting is built from the version and
    // method of the state being replaced.
    private fun showConnectingToCharger() {
        tracker.trackChargerConnecting(states.value.updateMethod)
        setState(
            Installation.connecting(Installation(states.value.version, states.value.updateMethod))
        )
    }

    // Sets the Download.Pending prompt and tracks that it was shown. It is reached from
    // DownloadAgain and from a successful retry delete.
    private fun showInstallSuccess() {
        tracker.trackDownloadPromptShown()
        setState(Download.Pending(states.value.version, states.value.updateMethod))
    }

    // Either branch returns Unit. The connection is checked once per call.
    private suspend fun showUpdateDownloadedState(latestVersion: String) =
        if (isConnectedToCharger()) showHotspotDownloaded(latestVersion)
        else showHotspotConnecting(latestVersion)

    // Shown for HOTSPOT when the latest version is not stored yet, with the download step tracked.
    private fun showDownloadState(version: String) {
        tracker.trackScreen(screenSource, UpdateStep.DOWNLOAD, UpdateScreen.SOFTWARE_HOTSPOT)
        setState(
            UpdateAvailable.readyToDownload(
                UpdateAvailable(
                    version,
                    UpdateMethod.HOTSPOT,
                    isCompatibleWithAutomaticUpdates
                )
            )
        )
    }

    private fun startCloudUpdate() {
        // A fixed 50 percent is shown before the single cloud call, with no intermediate progress.
        setState(Installation.withProgress(chargerInternalState, UpdateStatus.INSTALLING, 50))
        viewModelScope.launch {
            when (val result = updateViaCloudUseCase()) {
                is Outcome.Success -> {
                    tracker.trackUpdateSucceeded(UpdateMethod.CHARGER_INTERNAL)
                    setState(Installation.succeeded(chargerInternalState))
                    sendEvent(DialogEvent.UpdateSuccess)
                }
                is Outcome.Failure -> {
                    // A null error message is tracked as "Unknown error". The state becomes failed
                    // with the captured version.
                    tracker.trackUpdateFailed(UpdateMethod.CHARGER_INTERNAL, result.error.message ?: "Unknown error")
                    setState(Installation.failed(chargerInternalState))
                    sendEvent(CloudUpdateEvent.Failed)
                }
            }
        }
    }

    private fun startHotspotUpdate() {
        // Earlier jobs are cancelled and updateStatus is reset, so two hotspot flows never run at
        // once.
        cancelUpdateJobs()
        // Follow hotspot progress while the charger stays reachable, otherwise react to the connection state
        hotspotStatusJob =
            combine(
                observeHotspotUpdateStatusUseCase(),
                observeZalriNorStateUseCase()
            ) { hotspotUpdate, connectionState ->
                if (!connectionState.isDisconnected && !connectionState.isFailed) {
                    launchHotspotUpdateHandler(hotspotUpdate)
                } else {
                    launchConnectionStateHandler(connectionState)
                }
            }.launchIn(viewModelScope)

        // Runs in one coroutine, so a Wi-Fi restart, when the processor last recorded
        // WIFI_RESTART_NEEDED, completes before the hotspot transfer starts. The 0 percent state
        // is shown while that restart runs.
        hotspotUpdateJob =
            viewModelScope.launch {
                if (hotspotTroubleshootingProcessor.lastHotspotUpdateStatus() ==
                    HotspotUpdateStatus.Error.Type.WIFI_RESTART_NEEDED
                ) {
                    setState(Installation.withProgress(hotspotState, UpdateStatus.SENDING_FILE, 0))
                    restartChargerWifiUseCase()
                }
                updateChargerSoftwareViaHotspotUseCase()
            }
    }

    private fun randomInitialProgress() = Random.nextInt(50, 90)

    // Maps the file transfer progress onto the 10..50 range of the overall progress
    private fun HotspotUpdateStatus.Sending.toProgressPercent(): Int = (10 + 40 * progress / 100).toInt()

    // Resetting to IDLE stops a cancelled run from still counting as in progress for back handling
    // or onDestroy.
    private fun cancelUpdateJobs() {
        hotspotUpdateJob?.cancel()
        hotspotStatusJob?.cancel()
        updateStatus = UpdateStatus.IDLE
    }

    // An update in progress or a Download.InProgress state asks for exit confirmation. Any other
    // state closes directly.
    private fun onBackPressed() {
        if (isUpdateInProgress() || isInstallationFailed()) {
            sendEvent(DialogEvent.ExitConfirmation)
        } else {
            sendEvent(NavigationEvent.Close)
        }
    }

    private fun checkSoftwareUpdateMethod() {
        // The empty version is a placeholder until the check finishes, and the method is kept from
        // the current state.
        setState(Loading("", states.value.updateMethod))
        viewModelScope.launch {
            // Compatibility is fetched first, so every state built below uses the fetched value.
            isCompatibleWithAutomaticUpdates = isCompatibleWithAutomaticUpdatesUseCase()
            val result = checkSymeToInfoUseCase(chargerId)
            if (result is Outcome.Success) {
                val updateInfo = result.value
                val methodResult = getSymeToMethodUseCase()
                if (methodResult is Outcome.Success) {
                    val method = methodResult.value
                    // Non-conflictive info with a version starts the flow for the method. Without
                    // a version, the current version is shown as up to date.
                    if (!updateInfo.isConflictive) {
                        val updateVersion = updateInfo.updateVersion
                        if (updateVersion != null) {
                            startUpdateForVersion(
                                updateMethod = method,
                                updateVersion = updateVersion
                            )
                        } else showUpdateFailedDialog(
                            message = updateInfo.currentVersion,
                            updateMethod = method
                        )
                    } else {
                        // A missing version becomes an empty string, and the unavailable state is
                        // shown under CONFLICTIVE_VERSION.
                        val conflictVersion = updateInfo.updateVersion?.version ?: ""
                        checkSoftwareUpdateMethodFailure(
                            step = UpdateStep.CONFLICTIVE_VERSION,
                            version = conflictVersion
                        )
                    }
                }
                // A method lookup failure still reuses the version from a successful info check.
                if (methodResult is Outcome.Failure) {
                    checkSoftwareUpdateMethodFailure(
                        UpdateStep.UNSUPPORTED_VERSION,
                        updateInfo.updateVersion?.version ?: ""
                    )
                }
            }
            // An info failure has no version, so the default empty string is used.
            if (result is Outcome.Failure) {
                checkSoftwareUpdateMethodFailure(UpdateStep.UNSUPPORTED_VERSION)
            }
        }
    }

    private suspend fun checkSoftwareUpdateMethodFailure(
        step: UpdateStep,
        version: String = ""
    ) {
        // Always tracked as SOFTWARE_HOTSPOT, and both states below use HOTSPOT, whatever method
        // was requested.
        tracker.trackScreen(screenSource, step, UpdateScreen.SOFTWARE_HOTSPOT)

        // The online flag picks between the online and offline variants of the unavailable state.
        if (getIsChargerOnlineUseCase()) {
            setState(
                UpdateUnavailableOnline(version, UpdateMethod.HOTSPOT, isCompatibleWithAutomaticUpdates)
            )
        } else {
            setState(
                UpdateUnavailableOffline(version, UpdateMethod.HOTSPOT, isCompatibleWithAutomaticUpdates)
            )
        }
    }

    private fun downloadLatestVersion() {
        // Each call starts a new collection that is not stored in a job field, so cancelUpdateJobs
        // does not stop it. Downloaded suspends inside onEach while it checks the connection.
        downloadLatestVersionUseCase(chargerId).onEach { event ->
            when (event) {
                is DownloadStatus.Downloading -> markDownloadCancelled()
                is DownloadStatus.Downloaded -> onDownloaded()
                is DownloadStatus.Failed -> handleError(event.error)
            }
        }.launchIn(viewModelScope)
    }

    // Falls back to the current charger and stores -1 when no charger is available
    private fun getChargerId(savedStateHandle: SavedStateHandle): Long {
        // runBlocking holds the calling thread until the use case returns. Storing -1 means a
        // later read of the same handle returns -1 without calling the use case again.
        return savedStateHandle.get<Long>(KEY_CHARGER_ID)
            ?: runBlocking {
                getChargerIdUseCase().value ?: run {
                    savedStateHandle[KEY_CHARGER_ID] = -1L
                    -1L
                }
            }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only INSTALLING and SENDING_FILE are tracked as interrupted on destroy. CONNECTING is
        // not.
        when (updateStatus) {
            UpdateStatus.INSTALLING, UpdateStatus.SENDING_FILE -> tracker.trackUpdateInterrupted(InterruptionReason.DESTROY)
            else -> Unit
        }
    }

    private fun handleBackNavigation() {
        // The download check runs first, so a Download.InProgress state is tracked as a download
        // interruption even if updateStatus is also in progress. Close is sent in every case.
        when {
            isInstallationFailed() -> tracker.trackDownloadInterrupted()
            isUpdateInProgress() -> {
                updateStatus = UpdateStatus.IDLE
                tracker.trackUpdateInterrupted(InterruptionReason.BACK)
            }
            else -> doNothing()
        }
        sendEvent(NavigationEvent.Close)
    }

    // Keys read from, and written to, the SavedStateHandle passed to the constructor.
    private companion object {
        const val KEY_SCREEN_SOURCE = "SCREEN_SOURCE"
        const val KEY_CHARGER_ID = "charger_id"
    }
}
