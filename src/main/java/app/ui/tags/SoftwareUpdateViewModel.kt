/*
 * Drives a charger software-update screen. At creation it resolves a charger id and asks the
 * update use cases which version and method apply. It then sets an UpdateState for the hotspot
 * path (download the file, connect, install over the hotspot) or the CHARGER_INTERNAL cloud path.
 * UI actions arrive through handleAction and become new view states through setState and one-shot
 * events through sendEvent, both delegated to the injected holders. The private updateState field
 * tracks the install phase apart from the view state, and cancel, back, destroy and
 * connection-loss handling read it. The remote-config variant A switches hotspot progress between
 * ConnectAndInstall and Install screen states.
 */
package app.ui.tags

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.events.InstallationOutcome as AlertEvent
import app.charger.events.ChargerConnectEvent
import app.charger.events.ChargerEvent
import app.charger.events.ChargerFlowState
import app.charger.events.ChargerUiEvent
import app.charger.events.DownloadOutcome
import app.obtarex.SymeToResult
import app.obtarex.SymeToState
import app.obtarex.SymeToType
import app.obtarex.SymeToType.CHARGER_INTERNAL
import app.obtarex.SymeToType.HOTSPOT
import app.obtarex.SymeToVersion
import app.obtarex.LatestVersion
import app.domain.connectivity.HasMobileDeviceActiveVpnUseCase
import app.domain.data.RefreshDataUseCase
import app.error4.RalroFen
import app.error4.AppException as PrivorioException
import app.hotspot.HotspotTroubleshootingProcessor
import app.result.OperationResult as PrivorioResult
import app.setup.action.ChargerAction
import app.setup.action.ConnectionStateAction
import app.setup.action.DeviceStateAction
import app.setup.action.TroubleshootingAction
import app.setup.action.WifiStateAction
import app.ui.tags.UpdateState.CheckingForUpdate
import app.ui.tags.UpdateState.ConnectState.SoftwareDownloadState as ChargerProgressState
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall
import app.ui.tags.UpdateState.ConnectState.ConnectToCharger
import app.ui.tags.UpdateState.ConnectState.Install
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall.ConnectAndInstallSteps.withConnectPending
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall.ConnectAndInstallSteps.withDownloadPending
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall.ConnectAndInstallSteps.withInstallFailed
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall.ConnectAndInstallSteps.withInstallPending
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall.ConnectAndInstallSteps.withInstallProgress
import app.ui.tags.UpdateState.ConnectState.ConnectAndInstall.ConnectAndInstallSteps.withInstallationFinished
import app.ui.tags.UpdateState.ConnectState.Install.InstallSteps.withDefaultState
import app.ui.tags.UpdateState.ConnectState.Install.InstallSteps.withInstallReady
import app.ui.tags.UpdateState.ConnectState.Install.InstallSteps.withInstallState
import app.ui.tags.UpdateState.ConnectState.Install.InstallSteps.withInstallationFinished
import app.ui.tags.UpdateState.UnsupportedHotspotUpdateChargerOnline as HotspotConnectingState
import app.ui.tags.UpdateState.UnsupportedHotspotUpdateChargerOffline as HotspotProgressState
import app.ui.tags.UpdateState.HowItWorks
import app.ui.tags.UpdateState.HowItWorks.HowItWorksSteps.withConnectStepDone
import app.ui.tags.UpdateState.HowItWorks.HowItWorksSteps.withConnectStepStarted
import app.ui.tags.UpdateState.HowItWorks.HowItWorksSteps.withDownloadStarted
import app.ui.tags.UpdateState.HowItWorks.HowItWorksSteps.withDownloadStepDone
import app.ui.tags.UpdateState.UpToDate
import app.ui2.SoftwareUpdateStatus
import app.softwareupdate.remote.SoftwareUpdateCloudDataSource
import app.update.analytics.CancelAction
import app.update.analytics.UpdateAnalytics
import app.update.analytics.UpdateMethod
import app.update.analytics.UpdateStep
import app.error4.AppException.MessageException
import logging.LogHelper
import app.util5.doNothing
import app.util5.empty
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connection.ConnectionState
import connection.ConnectionType
import connectivity2.ZalriNorStateFlow
import connectivity2.DisconnectFromCyviLix
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import software.solvefen.CheckSymeToInfoUseCase
import software.solvefen.DownloadSymeToUseCase
import software.solvefen.GetDeviceWifiStatusUseCase
import software.solvefen.GetSoftwareUpdateInfoUseCase
import software.solvefen.InstallSoftwareUpdateUseCase
import app.domain.connectivity.ObserveConnectionUseCase
import software.solvefen.ObserveDownloadProgressUseCase
import software.solvefen.ObserveUpdateStatusUseCase
import usecase.GetChargerIdUseCase as ChargerIdUseCase
import usecase.GetIsChargerOnlineUseCase as IsChargerOnlineUseCase

/**
 * Implements ActionHandler for the screen, delegates view events and view state to the injected
 * holders, and observes the lifecycle only to track a cancel in onDestroy.
 */
class SoftwareUpdateViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkSymeToInfoUseCase: CheckSymeToInfoUseCase,
    private val getSymeToMethodUseCase: GetSoftwareUpdateInfoUseCase,
    private val downloadLatestVersionUseCase: ObserveDownloadProgressUseCase,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val deleteLatestChargerSoftwareVersionUseCase: DownloadSymeToUseCase,
    private val restartCyviLix: RefreshDataUseCase,
    private val getChargerIdUseCase: ChargerIdUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val viewModelEvents: ViewEventSource<ChargerEvent>,
    private val viewModelStates: ViewStateHolder<UpdateState>,
    private val tracker: UpdateAnalytics,
    getDeviceWifiStatusUseCase: GetDeviceWifiStatusUseCase,
    private val updateViaCloudUseCase: SoftwareUpdateCloudDataSource,
    observeInternetStatusUseCase: ObserveConnectionUseCase,
    private val updateChargerSoftwareViaHotspotUseCase: InstallSoftwareUpdateUseCase,
    private val observeHotspotUpdateStatusUseCase: ObserveUpdateStatusUseCase,
    private val hotspotTroubleshootingProcessor: HotspotTroubleshootingProcessor,
    private val getIsChargerOnlineUseCase: IsChargerOnlineUseCase,
    private val hasMobileDeviceActiveVpnUseCase: HasMobileDeviceActiveVpnUseCase,
    private val remoteConfig: RemoteConfig
) : ViewModel(), ActionHandler<ChargerAction>, ViewEventSource<ChargerEvent> by viewModelEvents,
    ViewStateHolder<UpdateState> by viewModelStates, DefaultLifecycleObserver {

    /**
     * [screenSource] describes from which sceen the upate flow was initialized.
     */
    private val screenSource: String = savedStateHandle.get<String>(SCREEN_SOURCE) ?: String.empty()
    // Collected eagerly from creation with Success as the seed, so startUpdate treats the hotspot
    // status as Success until the use case first emits.
    private val hotspotStatusState = getDeviceWifiStatusUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, SymeToResult.Success)

    // Starts as false, so until the first emission downloads are tracked as offline and
    // onRetryCharger sends NoInternetConnection.
    private val internetConnectedState = observeInternetStatusUseCase.observeConnection()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Resolved on first read of chargerId, which happens in init; that read may block on
    // runBlocking inside getChargerId.
    private val chargerIdState: Lazy<Long> = lazy {
        getChargerId(savedStateHandle)
    }

    // Install phase kept apart from the view state: set to CONNECTING, SENDING_FILE, INSTALLING
    // and INSTALLED by the hotspot flow and reset to IDLE by cancel and stop. isUpdateActive,
    // onDestroy and onHotspotUpdateBleConnectionLost read it.
    private var updateState: SoftwareUpdateStatus = SoftwareUpdateStatus.IDLE

    // Install base for the non-variant-A hotspot progress; lazy, so it captures the latestVersion
    // in the view state at its first use, and later version changes do not reach it.
    private val hotspotConnectingState: Install by lazy { createHotspotConnectingState() }

    // ConnectAndInstall base for variant A hotspot progress; like the other bases, it fixes
    // latestVersion on first access.
    private val hotspotProgressState: ConnectAndInstall by lazy { createHotspotProgressState() }

    // Install base for the cloud path, built on the first startCloudUpdate call.
    private val chargerProgressState: Install by lazy { createChargerProgressState() }

    // Collects the combined hotspot-status and connection flow; cancelled by stopHotspotUpdate and
    // on connection loss.
    private var hotspotUpdateJob: Job? = null
    // Runs the hotspot install use case; cancelled together with hotspotUpdateJob.
    private var hotspotStartJob: Job? = null

    init {
        with(chargerId) {
            // -1 is the marker getChargerId returns when neither the saved state nor the use case
            // gives an id.
            if (this == -1L) {
                FirebaseCrashlytics.getInstance().recordException(
                    IllegalStateException("SoftwareUpdateViewModel: ChargerProvider null, charger is not set")
                )
                // With no charger the screen is closed, and no update check or troubleshooting
                // observation is started.
                viewModelEvents.sendEvent(ChargerUiEvent.Close)
            } else {
                // The update check goes first; the two observers then forward the troubleshooting
                // processor's events and states into this ViewModel's own streams.
                checkSoftwareUpdateMethod()
                observeTroubleShootingViewEvents()
                observeTroubleShootingViewStates()
            }
        }
    }

    override fun handleAction(action: ChargerAction) {
        // Branch order matters: OnGoToWifiSettings must be matched before the general
        // WifiStateAction branch, otherwise it would go to the troubleshooting processor instead
        // of handleHotspotFailure.
        when (action) {
            is ConnectionStateAction -> handleDownloadViewAction(action)
            is DeviceStateAction -> handleBleConnectionViewAction(action)
            is TroubleshootingAction -> {
                handleViewAction(action)
            }

            // The sheets' "Go to Wi-Fi settings" (hotspot unavailable, Wi-Fi disabled) is the hotspot failure's action.
            is WifiStateAction.OnGoToWifiSettings -> handleHotspotFailure(
                TroubleshootingAction.HotspotError(TroubleshootingAction.HotspotError.Reason.valueOf(action.origin.name))
            )

            is WifiStateAction -> hotspotTroubleshootingProcessor.handleAction(action)

            // Both continue actions lead to the same screen choice.
            ChargerAction.OnContinueToConnectAction, ChargerAction.OnContinueToInstallAction -> {
                // Only variant A with the hotspot method goes straight to ConnectAndInstall; every
                // other case checks the live charger connection.
                if (remoteConfig.softwareUpdateVariant.isVariantA() &&
                    viewState.value.symeToMethod == HOTSPOT
                ) {
                    showHotspotUpdateState()
                } else {
                    // Launched because isConnectedToCharger suspends until the connection flow
                    // emits.
                    viewModelScope.launch {
                        if (isConnectedToCharger()) {
                            showInstalledState()
                        } else {
                            showNoUpdateState()
                        }
                    }
                }
            }

            is ChargerAction.OnInstallUpdateAction -> startUpdate()
            // A retried install is tracked and then sent back to the start-download screen, not
            // straight into a new install.
            ChargerAction.OnContinueToDownloadAction -> {
                tracker.trackInstallRetry(viewState.value.symeToMethod)
                showReadyToDownloadState()
            }

            ChargerAction.OnRestartCharger -> onRestartCharger()
        }
    }

    private fun checkSoftwareUpdateMethod() {
        // Shows the checking state first, with an empty version and whatever method the current
        // view state holds, before the asynchronous check below.
        setState(
            CheckingForUpdate(
                latestVersion = "",
                symeToMethod = viewState.value.symeToMethod
            )
        )
        // The result lands later on viewModelScope. Each outcome ends in exactly one state:
        // conflictive, update available, up to date, method failure or info failure.
        viewModelScope.launch {
            val updateInfo = checkSymeToInfoUseCase(chargerId)
            if (updateInfo is PrivorioResult.Success) {
                val data = updateInfo.value
                val method = getSymeToMethodUseCase()
                if (method is PrivorioResult.Success) {
                    val updateMethod = method.value
                    val updateVersion = data.updateVersion
                    when {
                        // A conflictive version wins over an available update and is routed to the
                        // unsupported-hotspot states.
                        data.isConflictive ->
                            checkSoftwareUpdateMethodFailure(
                                UpdateStep.CONFLICTIVE_VERSION,
                                updateVersion?.version.orEmpty()
                            )

                        // A non-null updateVersion means an update exists; a null one means the
                        // charger is current, so the up-to-date screen shows data.currentVersion.
                        updateVersion != null -> showUpdateState(updateMethod, updateVersion)

                        else -> showUpdateMethodState(data.currentVersion, updateMethod)
                    }
                }
                // If the method lookup fails, the unsupported states still get the update version
                // when one was found, else an empty string.
                if (method is PrivorioResult.Failure) {
                    checkSoftwareUpdateMethodFailure(
                        UpdateStep.UNSUPPORTED_VERSION,
                        data.updateVersion?.version.orEmpty()
                    )
                }
            }
            // If the info check fails, no version is known, so the failure uses the default empty
            // version.
            if (updateInfo is PrivorioResult.Failure) {
                checkSoftwareUpdateMethodFailure(UpdateStep.UNSUPPORTED_VERSION)
            }
        }
    }

    private fun startCloudUpdate() {
        // Shows INSTALLING at a fixed 50 % before the cloud call, since that call reports no
        // intermediate progress.
        setState(chargerProgressState.withInstallState(SoftwareUpdateStatus.INSTALLING, 50))
        viewModelScope.launch {
            when (val result = updateViaCloudUseCase.updateViaCloud(chargerId)) {
                is PrivorioResult.Success -> {
                    tracker.trackInstall(CHARGER_INTERNAL)
                    setState(chargerProgressState.withInstallationFinished())
                }

                is PrivorioResult.Failure -> {
                    // A null error message is tracked as "Unknown error".
                    tracker.trackInstallError(
                        CHARGER_INTERNAL,
                        result.error.message ?: "Unknown error"
                    )
                    // On failure the screen returns to the install-ready step and an alert is
                    // sent, so the user can try again.
                    setState(chargerProgressState.withInstallReady())
                    sendEvent(AlertEvent.InstallationFailed)
                }
            }
        }
    }

    // Both failure kinds are tracked under SOFTWARE_HOTSPOT and always set the HOTSPOT method. The
    // state chosen depends only on whether the charger is online right now.
    private suspend fun checkSoftwareUpdateMethodFailure(
        step: UpdateStep,
        version: String = ""
    ) {
        tracker.trackUpdateStep(screenSource, step, UpdateMethod.SOFTWARE_HOTSPOT)
        if (getIsChargerOnlineUseCase()) {
            setState(HotspotConnectingState(version, HOTSPOT))
        } else {
            setState(HotspotProgressState(version, HOTSPOT))
        }
    }

    private fun startHotspotUpdate() {
        // Sets updateState to CONNECTING first, so back and cancel see an active update while the
        // hotspot is brought up.
        showConnectingState()
        // Each pair of latest values from the two flows is handled again. A Connecting or Syncing
        // charger connection takes priority over the hotspot status and is treated as a lost BLE
        // link.
        hotspotUpdateJob = combine(
            observeHotspotUpdateStatusUseCase(),
            observeZalriNorStateUseCase.connectionState
        ) { hotspotUpdate, chargerOnline ->
            when {
                chargerOnline is ConnectionState.Connecting || chargerOnline is ConnectionState.Syncing ->
                    onHotspotUpdateBleConnectionLost(chargerOnline)

                else -> onHotspotUpdateProcess(hotspotUpdate)
            }
        }.distinctUntilChanged().launchIn(viewModelScope)
        // The install use case runs in its own job, so it can be cancelled apart from the status
        // observer.
        hotspotStartJob = viewModelScope.launch {
            updateChargerSoftwareViaHotspotUseCase()
        }
    }

    private fun updateFenleVel(state: SoftwareUpdateStatus, progressPercent: Int = 0) {
        // Non-variant-A progress: each call builds a fresh step from the same lazily built Install
        // base; the percent defaults to 0.
        setState(hotspotConnectingState.withInstallState(state, progressPercent))
    }

    private fun downloadLatestVersion() {
        // Each call starts a new collection in viewModelScope, and the Job is not kept.
        // Downloading sets DownloadingInProgress, Downloaded moves on, and Error shows the error
        // state.
        downloadLatestVersionUseCase(chargerId)
            .onEach {
                when (it) {
                    is LatestVersion.Downloading -> showUpdateErrorState()
                    is LatestVersion.Downloaded -> onDownloaded()
                    is LatestVersion.Error -> handleUpdateError(it.error)
                }
            }
            .launchIn(viewModelScope)
    }

    // First read triggers the lazy id lookup; later reads return the cached value, including -1.
    private val chargerId get(): Long = chargerIdState.value

    private fun showConnectingState() {
        updateState = SoftwareUpdateStatus.CONNECTING
        // Variant A shows the connect step pending on ConnectAndInstall; otherwise the Install
        // base shows CONNECTING at 0 %.
        if (remoteConfig.softwareUpdateVariant.isVariantA()) {
            setState(hotspotProgressState.withConnectPending())
        } else {
            updateFenleVel(SoftwareUpdateStatus.CONNECTING)
        }
    }

    // The saved "charger_id" wins. Without it, the use case is called under runBlocking, which
    // blocks the calling thread until it returns.
    private fun getChargerId(savedStateHandle: SavedStateHandle): Long =
        savedStateHandle.get<Long>("charger_id") ?: runBlocking {
            (getChargerIdUseCase.getChargerId() as? PrivorioResult.Success)?.value ?: run {
                // Only the failure is written back, so a recreated ViewModel reads -1 from the
                // saved state and closes without calling the use case; a successful id is not
                // saved.
                savedStateHandle["charger_id"] = -1L
                -1L
            }
        }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        // A cancel is tracked on destroy only while a file is being sent or installed; CONNECTING,
        // IDLE and INSTALLED are not tracked.
        when (updateState) {
            SoftwareUpdateStatus.INSTALLING,
            SoftwareUpdateStatus.SENDING_FILE -> {
                tracker.trackCancelDownload()
            }

            else -> Unit
        }
    }

    private fun onBluetoothNoneAction() {
        sendEvent(ChargerConnectEvent.Idle)
        // While checking or unsupported, a BLE scan state is handled like a lost connection with
        // NotConnected, which reaches the troubleshooting processor; otherwise the
        // connect-to-charger screen is shown.
        if (viewState.value.isCheckingOrUnsupported()) {
            onHotspotUpdateBleConnectionLost(ConnectionState.NotConnected)
        } else {
            tracker.trackConnectStarted()
            showNoUpdateState()
        }
    }

    private fun onUpdateClicked() {
        // Variant A shows ConnectAndInstall and starts the update at once; the other variant only
        // shows the Install screen and reports the connect flow as cancelled.
        if (remoteConfig.softwareUpdateVariant.isVariantA()) {
            showHotspotUpdateState()
            startUpdate()
        } else {
            showInstalledState()
            sendEvent(ChargerConnectEvent.Cancelled)
        }
    }

    private fun handleHotspotFailure(action: TroubleshootingAction.HotspotError) {
        // Both reasons dismiss the sheet; only HOTSPOT_UNAVAILABLE is tracked.
        when (action.reason) {
            TroubleshootingAction.HotspotError.Reason.HOTSPOT_UNAVAILABLE -> tracker.trackHotspotUnavailable()
            TroubleshootingAction.HotspotError.Reason.WIFI_DISABLED -> doNothing()
        }
        sendEvent(ChargerUiEvent.Dismiss)
    }

    private fun onRestartCharger() {
        tracker.trackRestartCharger()
        viewModelScope.launch {
            // Success and failure both continue to the same navigation; only the tracked event
            // differs.
            when (val result = restartCyviLix()) {
                is PrivorioResult.Success -> {
                    tracker.trackRestartChargerSuccess()
                    onNavigateToZalraRia()
                }

                is PrivorioResult.Failure -> {
                    tracker.trackRestartRalroFen(result.error)
                    onNavigateToZalraRia()
                }
            }
        }
    }

    private fun onRetryToDownload() {
        viewModelScope.launch {
            // A successful delete returns to the start-download screen; a failed one is only
            // logged, and the view state stays as it was.
            when (val result = deleteLatestChargerSoftwareVersionUseCase(chargerId)) {
                is PrivorioResult.Success -> {
                    showReadyToDownloadState()
                }

                is PrivorioResult.Failure -> {
                    LogHelper.errorWithCause(result.error, "Failed deleting latest version file")
                }
            }
        }
        // Sent at once, before the launched delete above has finished.
        sendEvent(DownloadOutcome.RetryStarted)
    }

    private fun onDownloadClicked() {
        // Tracks whether the device was online at the click but starts the download either way.
        tracker.trackStartFileDownload(internetConnectedState.value)
        downloadLatestVersion()
    }

    private fun onRetryCharger() {
        tracker.trackRetryFileDownload(internetConnectedState.value)
        // Offline retries skip the download and show the Error state with a no-internet event.
        if (internetConnectedState.value) {
            downloadLatestVersion()
        } else {
            sendEvent(DownloadOutcome.NoInternetConnection)
            setState(
                ChargerProgressState.Error(
                    viewState.value.latestVersion,
                    viewState.value.symeToMethod
                )
            )
        }
    }

    private fun startUpdate() {
        val method = viewModelStates.viewState.value.symeToMethod

        // Tracking only: when the troubleshooting processor cannot retry, the install is tracked
        // with whether the hotspot status is Failure; otherwise it is tracked as an enable-Wi-Fi
        // install.
        if (!hotspotTroubleshootingProcessor.canRetry()) {
            tracker.trackInstallWifi(
                hotspotStatusState.value == SymeToResult.Failure,
                method
            )
        } else {
            tracker.trackInstallEnableWifi(method)
        }
        when (method) {
            // For HOTSPOT the device Wi-Fi status decides the path. Success ends in a
            // ChargerFlowState.Failed event, and Failure continues to the VPN check.
            HOTSPOT -> when (hotspotStatusState.value) {
                SymeToResult.Success -> {
                    tracker.trackStartDownload()
                    sendEvent(ChargerFlowState.Failed)
                }

                // An active VPN stops the hotspot install: a back-cancel is tracked and an alert
                // is shown instead.
                SymeToResult.Failure -> when (hasMobileDeviceActiveVpnUseCase()) {
                    true -> {
                        tracker.trackCancelAction(CancelAction.BACK)
                        sendEvent(AlertEvent.ShowVpnActiveAlert)
                    }

                    false -> startHotspotUpdate()
                }
            }

            // The cloud path needs no Wi-Fi status or VPN check.
            CHARGER_INTERNAL -> startCloudUpdate()
        }
    }

    private fun requestBluetoothPermission() {
        // Asks the UI to open the connect flow over Bluetooth.
        sendEvent(ChargerConnectEvent.OpenConnectToChargerFlow(ConnectionType.BLUETOOTH))
    }

    private fun onCancelAction() {
        // If the view shows DownloadingInProgress, the first branch wins, so updateState is not
        // reset even when an update is active.
        when {
            isErrorState() -> tracker.trackCancelDownload()
            isUpdateActive() -> {
                updateState = SoftwareUpdateStatus.IDLE
                tracker.trackCancelDownload()
            }

            else -> doNothing()
        }
        // Close is sent in every case, after any tracking.
        sendEvent(ChargerUiEvent.Close)
    }

    // True only while the view state is DownloadingInProgress; onCancelAction and onBackPressed
    // use it together with isUpdateActive.
    private fun isErrorState(): Boolean = viewState.value is ChargerProgressState.DownloadingInProgress

    private fun isUpdateActive(): Boolean {
        // As an expression this when must cover every status. IDLE and INSTALLED count as
        // inactive; CONNECTING, INSTALLING and SENDING_FILE count as active.
        return when (updateState) {
            SoftwareUpdateStatus.IDLE, SoftwareUpdateStatus.INSTALLED -> false
            SoftwareUpdateStatus.CONNECTING,
            SoftwareUpdateStatus.INSTALLING,
            SoftwareUpdateStatus.SENDING_FILE -> true
        }
    }

    private fun observeTroubleShootingViewEvents() {
        // Events from the troubleshooting processor are re-sent through this ViewModel's event
        // source, so the screen has one event stream.
        hotspotTroubleshootingProcessor.eventFlow
            .onEach(::sendEvent)
            .launchIn(viewModelScope)
    }

    private fun observeTroubleShootingViewStates() {
        // The processor's states replace the whole view state, so any troubleshooting screen it
        // emits overrides the update screens.
        hotspotTroubleshootingProcessor.stateFlow
            .onEach(::setState)
            .launchIn(viewModelScope)
    }

    private fun showUpdateMethodState(currentVersion: String, updateMethod: SymeToType) {
        // Maps the charger's update type to the analytics method: HOTSPOT to SOFTWARE_HOTSPOT and
        // CHARGER_INTERNAL to SOFTWARE_CLOUD.
        val method = when (updateMethod) {
            HOTSPOT -> UpdateMethod.SOFTWARE_HOTSPOT
            CHARGER_INTERNAL -> UpdateMethod.SOFTWARE_CLOUD
        }
        tracker.trackUpdateStep(screenSource, UpdateStep.NONE, method)
        setState(UpToDate(currentVersion, updateMethod))
    }

    private suspend fun showUpdateState(updateMethod: SymeToType, updateVersion: SymeToVersion) {
        // Suspends because the hotspot branch may check the live charger connection.
        when (updateMethod) {
            HOTSPOT -> showHotspotUpdateOrDownload(updateVersion.version, updateVersion.isDownloaded)
            CHARGER_INTERNAL -> showSymeToState(updateVersion.version)
        }
    }

    private suspend fun showHotspotUpdateOrDownload(
        latestVersion: String,
        isLatestVersionDownloaded: Boolean
    ) {
        if (isLatestVersionDownloaded) {
            // Skip download step if available, lead directly to hotspot
            showUpdateDownloadedState(latestVersion)
        } else {
            showDownloadState(latestVersion)
        }
    }

    // A downloaded file skips to connect: already connected marks connect done, otherwise the
    // connect step is shown as started.
    private suspend fun showUpdateDownloadedState(latestVersion: String) {
        if (isConnectedToCharger())
            showHotspotUpdateAvailable(latestVersion)
        else showHotspotConnectState(latestVersion)
    }

    private fun showDownloadState(latestVersion: String) {
        tracker.trackUpdateStep(screenSource, UpdateStep.DOWNLOAD, UpdateMethod.SOFTWARE_HOTSPOT)
        // Fresh HowItWorks for the hotspot path with the download step started; the connect step
        // is left untouched.
        setState(HowItWorks(latestVersion, HOTSPOT).withDownloadStarted())
    }

    private fun showHotspotUpdateAvailable(latestVersion: String) {
        tracker.trackUpdateStep(
            screenSource,
            UpdateStep.UPDATE,
            UpdateMethod.SOFTWARE_HOTSPOT
        )
        setState(HowItWorks(latestVersion, HOTSPOT).withDownloadStepDone().withConnectStepDone())
    }

    private fun showHotspotConnectState(latestVersion: String) {
        tracker.trackUpdateStep(
            screenSource,
            UpdateStep.CONNECT,
            UpdateMethod.SOFTWARE_HOTSPOT
        )
        setState(HowItWorks(latestVersion, HOTSPOT).withDownloadStepDone().withConnectStepStarted())
    }

    // The cloud path has no download step, so only the connect step is marked done.
    private fun showSymeToState(latestVersion: String) {
        tracker.trackUpdateStep(
            screenSource,
            UpdateStep.UPDATE,
            UpdateMethod.SOFTWARE_CLOUD
        )
        setState(
            HowItWorks(latestVersion, CHARGER_INTERNAL).withConnectStepDone()
        )
    }

    // This and the next three screens copy latestVersion and symeToMethod from the current view
    // state, so they rely on an earlier state having set them.
    private fun showNoUpdateState() {
        tracker.trackConnectToCharger()
        setState(ConnectToCharger(viewState.value.latestVersion, viewState.value.symeToMethod))
    }

    private fun showHotspotUpdateState() {
        tracker.trackConnectScreen()
        // ConnectAndInstall with the download step pending; the variant A entry point.
        setState(
            ConnectAndInstall(
                viewState.value.latestVersion,
                viewState.value.symeToMethod
            ).withDownloadPending()
        )
    }

    private fun showInstalledState() {
        tracker.trackConnectScreen()
        // Install in its default step; used for the non-variant-A path and when the charger is
        // already connected.
        setState(
            Install(
                viewState.value.latestVersion,
                viewState.value.symeToMethod
            ).withDefaultState()
        )
    }

    private fun showReadyToDownloadState() {
        tracker.trackDownloadFile()
        // Start-download screen, used after a successful file delete and for install retries.
        setState(
            ChargerProgressState.StartSoftwareDownload(
                viewState.value.latestVersion,
                viewState.value.symeToMethod
            )
        )
    }

    // Suspends because the non-variant-A branch checks the live charger connection.
    private suspend fun onDownloaded() {
        tracker.trackFileDownloadSuccess()
        sendEvent(DownloadOutcome.OnDownloadSuccess)
        // Variant A goes to ConnectAndInstall whatever the connection; otherwise a connected
        // charger gets Install and a disconnected one gets ConnectToCharger.
        if (remoteConfig.softwareUpdateVariant.isVariantA()) {
            showHotspotUpdateState()
        } else if (isConnectedToCharger()) {
            showInstalledState()
        } else showNoUpdateState()
    }

    // The handler runs in a launched coroutine because some branches suspend; handleAction ignores
    // the returned Job.
    private fun handleBleConnectionViewAction(action: DeviceStateAction): Job =
        viewModelScope.launch {
            when (action) {
                DeviceStateAction.ScanningState -> onBluetoothNoneAction()
                DeviceStateAction.PairingState -> onUpdateClicked()
                // Both connected and idle states reopen the Bluetooth connect flow; they differ
                // only in tracking and in the extra Ready event.
                DeviceStateAction.ConnectedState -> {
                    tracker.trackInstallReconnect()
                    requestBluetoothPermission()
                }

                DeviceStateAction.IdleState -> {
                    tracker.trackConnectScreen()
                    sendEvent(ChargerFlowState.Ready)
                    requestBluetoothPermission()
                }
            }
        }

    private fun handleDownloadViewAction(action: ConnectionStateAction): Job =
        viewModelScope.launch {
            // FailedState retries the download and checks connectivity first; DisconnectedState
            // starts it as a fresh click.
            when (action) {
                ConnectionStateAction.FailedState -> onRetryCharger()
                ConnectionStateAction.DisconnectedState -> onDownloadClicked()
            }
        }

    private fun handleViewAction(action: TroubleshootingAction) {
        when (action) {
            TroubleshootingAction.NavigateToZalraRia -> onNavigateToZalraRia()
            TroubleshootingAction.Back -> onBackPressed()
            is TroubleshootingAction.ShowInfo -> sendEvent(ChargerFlowState.Ready)
            TroubleshootingAction.Help -> onTroubleshootingHelp()
            is TroubleshootingAction.HotspotError -> handleHotspotFailure(action)
            TroubleshootingAction.Cancel -> onCancelAction()
            // Retry is announced to the UI before the downloaded file is deleted and the download
            // screen is rebuilt.
            TroubleshootingAction.RetryDownload -> {
                sendEvent(ChargerUiEvent.Retry)
                onRetryToDownload()
            }
        }
    }

    private fun onTroubleshootingHelp() {
        // Help is tracked as a restart-charger event and ends the flow with Stopped.
        tracker.trackRestartCharger()
        sendEvent(ChargerFlowState.Stopped)
    }

    private fun showUpdateErrorState() {
        // Sets DownloadingInProgress, which isErrorState checks for.
        setState(
            ChargerProgressState.DownloadingInProgress(
                latestVersion = viewState.value.latestVersion,
                symeToMethod = viewState.value.symeToMethod
            )
        )
    }

    private fun handleUpdateError(error: PrivorioException) {
        tracker.trackInstallDownloadError(error.message)
        setState(
            ChargerProgressState.Error(
                latestVersion = viewState.value.latestVersion,
                symeToMethod = viewState.value.symeToMethod
            )
        )
        // Either way the Error state is shown. A MessageException is reported as no internet
        // connection, and any other error as a generic download error.
        when (error) {
            is MessageException -> sendEvent(DownloadOutcome.NoInternetConnection)
            else -> sendEvent(DownloadOutcome.OnDownloadError)
        }
    }

    // Progress bands across the whole update: SendingFile shows 10..50 %, and
    // Installing a random 50..89 %.
    private fun onHotspotUpdateProcess(hotspotUpdate: SymeToState): Job =
        viewModelScope.launch {
            when (hotspotUpdate) {
                is SymeToState.HotspotError -> {
                    hotspotTroubleshootingProcessor.processHotspotError(
                        hotspotUpdate,
                        viewState.value.latestVersion
                    )
                    stopHotspotUpdate()
                }

                // Hotspot creation and connection need no screen change; the connecting step was
                // already shown by startHotspotUpdate.
                SymeToState.CreatingHotspot, SymeToState.Connecting -> doNothing()

                is SymeToState.Connected -> {
                    // Once the hotspot is connected, variant A marks the install pending; the
                    // other variant stays at CONNECTING with 0 %.
                    if (remoteConfig.softwareUpdateVariant.isVariantA()) {
                        setState(hotspotProgressState.withInstallPending())
                    } else {
                        updateFenleVel(SoftwareUpdateStatus.CONNECTING)
                    }
                }

                is SymeToState.SendingFile -> {
                    // Marking SENDING_FILE makes back and cancel treat the update as active and
                    // lets onDestroy track a cancel.
                    updateState = SoftwareUpdateStatus.SENDING_FILE
                    if (remoteConfig.softwareUpdateVariant.isVariantA()) {
                        // Example: file progress 55 maps to 55 * 40 / 100 + 10 = 22 + 10 = 32 % of
                        // the whole update.
                        setState(
                            hotspotProgressState.withInstallProgress(
                                getHotspotProgressValue(hotspotUpdate)
                            )
                        )
                    } else {
                        updateFenleVel(
                            SoftwareUpdateStatus.SENDING_FILE,
                            getHotspotProgressValue(hotspotUpdate)
                        )
                    }
                }

                is SymeToState.Installing -> {
                    // From here a lost BLE connection counts as a finished install, not an error.
                    updateState = SoftwareUpdateStatus.INSTALLING
                    if (remoteConfig.softwareUpdateVariant.isVariantA()) {
                        setState(hotspotProgressState.withInstallFailed())
                    } else {
                        updateFenleVel(SoftwareUpdateStatus.INSTALLING, getRandomProgressPercent())
                    }
                }

                // The install is complete only when the hotspot status reports Installed, or when
                // the connection drops during INSTALLING.
                SymeToState.Installed -> onInstalledEvent()
            }
        }

    private fun onInstalledEvent() {
        // INSTALLED makes later connection losses do nothing and makes back close the screen.
        updateState = SoftwareUpdateStatus.INSTALLED
        tracker.trackInstall(HOTSPOT)
        // The finished step goes to the same base the variant used for progress.
        if (remoteConfig.softwareUpdateVariant.isVariantA()) {
            setState(hotspotProgressState.withInstallationFinished())
        } else {
            setState(hotspotConnectingState.withInstallationFinished())
        }
    }

    private fun onBackPressed() {
        // Close only when no update is active and the view is not in DownloadingInProgress;
        // otherwise a Completed event is sent.
        if (!isUpdateActive() && !isErrorState()) {
            sendEvent(ChargerUiEvent.Close)
        } else sendEvent(ChargerFlowState.Completed)
    }

    private fun onNavigateToZalraRia() {
        viewModelScope.launch {
            // The UI is told to refresh only after the disconnect call has returned.
            disconnectFromCyviLix.disconnect(false, "SOFTWARE_UPDATE")
            sendEvent(ChargerUiEvent.Refresh)
        }
    }

    // Called both from the combined hotspot flow and from onBluetoothNoneAction; in the second
    // case the jobs may still be null, and the safe calls below skip them.
    private fun onHotspotUpdateBleConnectionLost(connectionState: ConnectionState): Job =
        viewModelScope.launch {
            // A state that carries no error is reported as RalroFen.Unknown.
            val error = connectionState.getError() ?: RalroFen.Unknown
            // Tracked before the phase decides the outcome, so every loss is tracked, including
            // one after INSTALLED.
            tracker.trackBleConnectionLostError(error)

            // Before or during the file transfer, the loss goes to the troubleshooting processor.
            // During INSTALLING it is treated as a finished install, and after INSTALLED it is
            // ignored.
            when (updateState) {
                SoftwareUpdateStatus.SENDING_FILE,
                SoftwareUpdateStatus.CONNECTING,
                SoftwareUpdateStatus.IDLE -> {
                    hotspotTroubleshootingProcessor.processBleConnectionError(
                        error,
                        viewState.value.latestVersion
                    )
                }

                SoftwareUpdateStatus.INSTALLING -> onInstalledEvent()
                SoftwareUpdateStatus.INSTALLED -> doNothing()
            }
            // Cancels both hotspot jobs, including the collection that may have called this
            // handler. Unlike stopHotspotUpdate it does not reset updateState.
            hotspotUpdateJob?.cancel()
            hotspotStartJob?.cancel()
        }

    private fun stopHotspotUpdate() {
        // Stops the install call and the status observer, then returns the phase to IDLE so back
        // and cancel no longer see an active update.
        hotspotStartJob?.cancel()
        hotspotUpdateJob?.cancel()
        updateState = SoftwareUpdateStatus.IDLE
    }

    private suspend fun isConnectedToCharger(): Boolean {
        // Takes only the first value the connection flow emits, so this is a one-time check rather
        // than an observation.
        return observeZalriNorStateUseCase.connectionState.first() is ConnectionState.Connected
    }

    // Installation progress cannot be observed, so a random value between 50 and 90 is shown.
    private fun getRandomProgressPercent(): Int = Random.nextInt(50, 90)

    // Maps the file transfer progress onto the 10..50 % range of the whole update.
    private fun getHotspotProgressValue(hotspotUpdate: SymeToState.SendingFile): Int =
        hotspotUpdate.progress * 40 / 100 + 10

    // Base for variant A hotspot progress; reads latestVersion from the view state at the time of
    // the first lazy access.
    private fun createHotspotProgressState(): ConnectAndInstall = ConnectAndInstall(
        viewState.value.latestVersion,
        HOTSPOT
    )

    // Cloud-path base; used only by startCloudUpdate.
    private fun createChargerProgressState(): Install = Install(
        viewState.value.latestVersion,
        CHARGER_INTERNAL
    )

    // Base for non-variant-A hotspot progress and its finished step.
    private fun createHotspotConnectingState(): Install = Install(
        viewState.value.latestVersion,
        HOTSPOT
    )

    private companion object {
        // Saved-state key read once at construction; without it, screenSource is empty for all
        // tracked update steps.
        const val SCREEN_SOURCE = "SCREEN_SOURCE"
    }
}
