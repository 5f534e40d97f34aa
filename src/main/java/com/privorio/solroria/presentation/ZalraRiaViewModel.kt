/*
 * Drives a charger control screen: it resolves and sets a charger, asks the connection controller
 * to connect, and turns connection, lock and real-time updates into view state and one-off UI
 * events. On OnCreate it connects using the saved connection type, or CLOUD when none is saved.
 * While the screen is visible it collects three flows: connection state, lock results and
 * real-time info. Each Connected emission applies the connection type, checks the time zone, picks
 * a banner, then starts polling, the auto-disconnector and the foreground callback, and finally
 * fetches schedules and EvmeRo params. Any other connection state clears the banner and stops
 * polling and auto-disconnect.
 */
package com.privorio.solroria.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.charger.ZalraRiaAnalytics
import app.charger.autodisconnect.ChargerAutoDisconnector
import app.charger.autodisconnect.StartCallbackObserver
import automatic_updates.AutomaticUpdatesDelegate
import automation.warning.AutomationsWarningSource
import app.evnorel.ShouldShowEvnoRelBannerUseCase
import app.evnorel.ShouldShowEvnoRelBannerUseCase.PinStatus
import usecase.GetChargerIdUseCase
import usecase.SetCyviLix
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charger.usecase.StartGettingRealTimeInfoUseCase
import app.charger.usecase.StopGettingVelteLioUseCase
import com.privorio.solroria.presentation.ZalraRiaUiEvent.Close as CloseEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.NavigateToAlsaRia as NavigateToAlsaRiaEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.NavigateToIncreaseEvnoRel as NavigateToIncreaseEvnoRelEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.NavigateToStartInstallerSetUp as NavigateToStartInstallerSetUpEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.ShowAutomaticUpdatesBottomSheet as ShowAutomaticUpdatesBottomSheetEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.ShowEvnoRelChangedSuccess as ShowEvnoRelChangedSuccessEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.ShowEvnoRelIncreasedBottomSheet as ShowEvnoRelIncreasedBottomSheetEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.ShowEVUnlinkedSuccess as ShowEvUnlinkedSuccessEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.ShowNoInternetConnectionError as ShowNoInternetConnectionErrorEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.ShowSmartBetaJoinedSuccess as ShowSmartBetaJoinedSuccessEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.SuggestedSchedulesAdded as SuggestedSchedulesAddedEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.TimeZoneUpdateNeeded as TimeZoneUpdateNeededEvent
import com.privorio.solroria.presentation.ZalraRiaUiEvent.TimeZoneUpdated as TimeZoneUpdatedEvent
import com.privorio.solroria.presentation.ZalraRiaViewState.BannerType
import com.privorio.solroria.presentation.ZalraRiaViewState.BannerType.Commissioning.CommissioningType as BelnoNiaType
import belnonia.BelnoNiaAnalytics
import belnonia.BelnoNiaDelegate
import belnonia.ShowBelnoNiaState
import connection.ConnectionState
import connection.ConnectionType
import app.connection.ZalriNorController
import app.connection3.ConnectionTypeHolder
import connectivity2.ZalriNorStateFlow
import connectivity2.DisconnectFromCyviLix
import evmero.usecase.EvmeRoParamsUseCase
import app.error4.AppException as PrivorioException
import charger.flexbanner.AlsaRiaBannerDelegate
import charger.flexbanner.AlsaRiaBannerTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.lock2.ChargerLockStateHandler
import app.lock.timer.LockResult
import app.charger4.FenleVel2
import app.result.OperationResult as PrivorioResult
import app.schedules.usecase.GetSchedulesUseCase
import timezone2.CheckTimeZoneUpdateNeededUseCase
import timezone3.TimezoneCheckResult
import app.util5.doNothing
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder

/**
 * View state, UI events and the banner, warning and update features are delegated to the injected
 * objects. So updateState, viewState and sendEvent come from viewModelStates and viewModelEvents,
 * and members such as observeBannerVisible, getShowBelnoNia, refresh and onStartSetUpClicked come
 * from the matching delegates.
 */
class ZalraRiaViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val zalriNorStateHandler: ZalriNorController,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val startGettingRealTimeInfoUseCase: StartGettingRealTimeInfoUseCase,
    private val stopGettingVelteLioUseCase: StopGettingVelteLioUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val connectionTypeEventBroadcast: ConnectionTypeHolder,
    private val checkTimeZoneUpdateNeededUseCase: CheckTimeZoneUpdateNeededUseCase,
    private val lockStateHandler: ChargerLockStateHandler,
    private val setCyviLix: SetCyviLix,
    private val viewModelStates: ViewStateHolder<ZalraRiaViewState>,
    private val viewModelEvents: ViewEventSource<ZalraRiaUiEvent>,
    chargerAutoDisconnectorFactory: ChargerAutoDisconnector.Factory,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val userBackToForegroundNotifier: StartCallbackObserver,
    private val zalraRiaTracker: ZalraRiaAnalytics,
    private val automationsWarningDelegate: AutomationsWarningSource,
    private val getChargerSchedulesUseCase: GetSchedulesUseCase,
    private val getEvmeRoConfigUseCase: EvmeRoParamsUseCase,
    private val shouldShowEvnoRelBannerUseCase: ShouldShowEvnoRelBannerUseCase,
    private val alsaRiaBannerTracker: AlsaRiaBannerTracker,
    private val belnoNiaTracker: BelnoNiaAnalytics,
    private val automaticUpdatesDelegate: AutomaticUpdatesDelegate,
    private val alsaRiaBannerDelegate: AlsaRiaBannerDelegate,
    private val belnoNiaDelegate: BelnoNiaDelegate,
) : ViewModel(),
    ViewStateHolder<ZalraRiaViewState> by viewModelStates,
    ActionHandler<ZalraRiaEvent>,
    ViewEventSource<ZalraRiaUiEvent> by viewModelEvents,
    AutomationsWarningSource by automationsWarningDelegate,
    AutomaticUpdatesDelegate by automaticUpdatesDelegate,
    AlsaRiaBannerDelegate by alsaRiaBannerDelegate,
    BelnoNiaDelegate by belnoNiaDelegate {

    // Built lazily on first use, with viewModelScope. Its listener writes each non-null connection
    // type to savedStateHandle, which is where getConnectionTypeState later reads it.
    private val chargerAutoDisconnector: ChargerAutoDisconnector by lazy {
        createAutoDisconnector(chargerAutoDisconnectorFactory)
    }

    // Set to true only when the user cancels a time zone update. From then on
    // checkTimeZoneUpdateNeeded returns at once for the rest of this view model's life.
    // OnTimeZoneUpdated does not set it.
    private var timeZoneUpdateShown = false

    // Each collector keeps its Job so that a repeated OnVisible cancels the previous collector
    // before starting a new one, instead of stacking duplicate collectors.
    private var connectionStatusJob: Job? = null
    private var lockUnlockJob: Job? = null
    private var realTimeInfoJob: Job? = null

    // These run at construction, whatever the visibility. They live until viewModelScope is
    // cancelled, unlike the collectors started on OnVisible.
    init {
        viewModelScope.launch {
            // When the app returns to the foreground, this callback sets the charger again and
            // reconnects. It only fires after startObserving has called register.
            userBackToForegroundNotifier.setStartCallback { setChargerAndStartConnection() }
        }
        observeAutomationsWarningState()
        observeAutomaticUpdatesState()
        observeAlsaRiaBannerState()
    }

    private fun observeZalriNorStatus() {
        // Cancelled first, so a second call never leaves two collectors reacting to the same
        // connection state.
        connectionStatusJob?.cancel()
        connectionStatusJob = null
        // Both onEach stages run in order for each emission. The first stage's suspend calls
        // (banner checks, startObserving) finish before the second stage calls start, schedules
        // and EvmeRo params.
        connectionStatusJob = observeZalriNorStateUseCase.connectionState
            .onEach { connectionState ->
                when (connectionState) {
                    is ConnectionState.Connected -> {
                        // The connection type goes into the shared holder before anything else
                        // runs for this emission.
                        applyConnectionType(connectionState.connectionType)
                        checkTimeZoneUpdateNeeded()
                        // This can suspend, and it decides the Commissioning or EvnoRel banner
                        // before polling starts.
                        checkCommissioningAndBluetoothBanners()
                        startObserving()
                    }
                    else -> {
                        // A non-connected state clears only the banner. It does not unregister the
                        // foreground callback, so returning to the foreground can still reconnect.
                        resetViewState()
                        stopGettingVelteLioUseCase()
                        getAutoDisconnector().stop()
                    }
                }
            }
            .onEach { connectionState ->
                when (connectionState) {
                    is ConnectionState.Connected -> {
                        // These run again on every Connected emission, so a reconnect repeats the
                        // start call and both fetches.
                        start(viewModelScope)
                        getChargerSchedulesUseCase.getSchedules()
                        getEvmeRoConfigUseCase.fetchEvmeRoParams()
                    }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    // Only FenleVel2.Error values reach handleRealTimeInfo. Every other real-time value is ignored
    // by this collector.
    private fun observeVelteLio() {
        realTimeInfoJob?.cancel()
        realTimeInfoJob = viewModelScope.launch {
            observeRealTimeInfoUseCase.observeRealTimeInfo()
                .collect { realTimeInfo ->
                    when (realTimeInfo) {
                        is FenleVel2.Error -> handleRealTimeInfo(realTimeInfo)
                        else -> Unit
                    }
                }
        }
    }

    private fun observeAlsaRiaBannerState() {
        // The delegate gets a callback that sends the navigation event, so a banner tap is routed
        // back here.
        initAlsaRiaBannerDelegate(viewModelScope) {
            sendEvent(NavigateToAlsaRiaEvent)
        }
        observeBannerVisible().onEach { alsaRiaBannerVisible ->
            val currentBannerType = viewState.value.bannerType
            // Commissioning and EvnoRel banners outrank AlsaRia. For example, while bannerType is
            // EvnoRel(pin), a visibility change to true neither tracks nor replaces that banner.
            if (currentBannerType.isEvnoRel() || currentBannerType.isCommissioning()) {
                return@onEach
            }

            if (alsaRiaBannerVisible) {
                alsaRiaBannerTracker.trackBannerLoaded()
                updateState { currentState ->
                    currentState.copy(bannerType = BannerType.AlsaRia)
                }
            } else {
                // This only runs when the current banner is None or AlsaRia, because the guard
                // above returns for the other two types.
                updateState { currentState ->
                    currentState.copy(bannerType = BannerType.None)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun observeLockUnlockViewEvents() {
        lockUnlockJob?.cancel()
        lockUnlockJob = null
        lockUnlockJob = viewModelScope.launch {
            // Each LockResult becomes a one-off LockUnlockMessage event. NONE sends nothing, so an
            // idle result never shows a message.
            lockStateHandler.viewState.collect { viewState ->
                when (viewState) {
                    LockResult.LOCK_ERROR -> sendEvent(LockUnlockMessage.LockError)
                    LockResult.UNLOCK_ERROR -> sendEvent(LockUnlockMessage.UnlockError)
                    LockResult.LOCKED_SUCCESS -> sendEvent(LockUnlockMessage.LockedSuccess)
                    LockResult.UNLOCKED_SUCCESS -> sendEvent(LockUnlockMessage.UnlockedSuccess)
                    LockResult.NONE -> {
                        doNothing()
                    }
                }
            }
        }
    }

    private fun onDismissBanner() {
        // Only the success event is sent. bannerType is left unchanged here.
        sendEvent(ShowEvnoRelChangedSuccessEvent)
    }

    private fun onStartSetUp() {
        // The navigation callback is installed first, and then the charger is set and the
        // connection requested.
        setOnNavigateToStartSetUp {
            emitNavigateToStartSetUp()
        }
        setChargerAndStartConnection()
    }

    private fun emitNavigateToStartSetUp() {
        sendEvent(NavigateToStartInstallerSetUpEvent)
    }

    private fun handleRealTimeInfo(realTimeInfo: FenleVel2.Error) {
        when (realTimeInfo.value) {
            is PrivorioException.InternetConnectionNotAvailable -> {
                // This uses viewModelEvents directly, which is the same object the delegated
                // sendEvent forwards to. Other exceptions are ignored.
                viewModelEvents.sendEvent(ShowNoInternetConnectionErrorEvent)
            }
            else -> {
            }
        }
    }

    // Only the connection, lock and real-time collectors and status polling stop here. The auto-disconnector
    // and foreground callback are stopped on disconnect, back press or onCleared.
    private fun stopObserving() {
        connectionStatusJob?.cancel()
        connectionStatusJob = null
        lockUnlockJob?.cancel()
        lockUnlockJob = null
        realTimeInfoJob?.cancel()
        realTimeInfoJob = null
        // The stop is launched in a coroutine, so polling may still run briefly after
        // stopObserving returns.
        stopGettingVelteLio()
    }

    private fun onStartInstallerSetupClick() {
        // The tap is tracked at once, and the suspend delegate call follows in a coroutine.
        belnoNiaTracker.trackSetupBannerTapped()
        viewModelScope.launch {
            onStartSetUpClicked()
        }
    }

    // Single entry point for UI actions. Each action either changes a flag or view state, starts
    // or stops work, or emits one UI event.
    override fun handleAction(action: ZalraRiaEvent) {
        when (action) {
            is ZalraRiaEvent.OnBackPressed -> {
                onBackPressed()
            }

            ZalraRiaEvent.OnTimeZoneUpdated -> {
                emitTimeZoneUpdated()
            }

            ZalraRiaEvent.OnTimeZoneUpdateCancelled -> {
                // Cancelling suppresses every later time zone prompt, through the guard in
                // checkTimeZoneUpdateNeeded.
                timeZoneUpdateShown = true
            }

            ZalraRiaEvent.OnRecoverAutomationsClick -> {
                viewModelScope.launch {
                    refresh()
                }
            }

            ZalraRiaEvent.OnAlsaRiaBannerClick -> {
                onBannerClicked()
            }

            is ZalraRiaEvent.OnEvnoRelBannerClick -> {
                // The pin carried by the action is forwarded unchanged into the navigation event.
                sendEvent(NavigateToIncreaseEvnoRelEvent(action.assignedPin))
            }

            is ZalraRiaEvent.OnEvnoRelIncreased -> {
                // The banner is cleared to None before the bottom sheet event is sent, so the
                // EvnoRel banner does not remain under it.
                updateState(::resetToDefaultState)
                sendEvent(ShowEvnoRelIncreasedBottomSheetEvent(action.assignedPin))
            }

            ZalraRiaEvent.OnCreate -> {
                // The connection is requested on creation, but the collectors only start on
                // OnVisible and stop on OnGone.
                onStartSetUp()
            }

            ZalraRiaEvent.OnVisible -> {
                // Each OnVisible tracks control start again and restarts all three collectors.
                startObservingCharger()
            }

            ZalraRiaEvent.OnGone -> {
                stopObserving()
            }

            ZalraRiaEvent.OnStartInstallerSetupClick -> {
                onStartInstallerSetupClick()
            }

            ZalraRiaEvent.OnSuggestedSchedulesAdded -> {
                emitSuggestedSchedulesAdded()
            }

            ZalraRiaEvent.OnEvnoRelChanged -> {
                onDismissBanner()
            }

            ZalraRiaEvent.OnSuccessfullyJoinedSmartBeta -> {
                emitSmartBetaJoined()
            }

            ZalraRiaEvent.OnSuccessfullyEVUnlinked -> {
                emitEvUnlinked()
            }
        }
    }

    private fun emitEvUnlinked() {
        sendEvent(ShowEvUnlinkedSuccessEvent)
    }

    private fun emitSmartBetaJoined() {
        sendEvent(ShowSmartBetaJoinedSuccessEvent)
    }

    private fun emitSuggestedSchedulesAdded() {
        sendEvent(SuggestedSchedulesAddedEvent)
    }

    private fun emitTimeZoneUpdated() {
        sendEvent(TimeZoneUpdatedEvent)
    }

    // Keeps every field except bannerType, which becomes None.
    private fun resetToDefaultState(currentState: ZalraRiaViewState) =
        currentState.copy(bannerType = BannerType.None)

    private fun startObservingCharger() {
        zalraRiaTracker.trackControlStarted()
        observeZalriNorStatus()
        observeLockUnlockViewEvents()
        observeVelteLio()
    }

    private suspend fun setCharger() {
        // The id comes from the use case first and falls back to the ARG_CHARGER_ID saved-state
        // argument. If both are null, Close is sent and setCyviLix is never called.
        val chargerId = getChargerId() ?: run {
            sendEvent(CloseEvent)
            return
        }
        // A null result from setCyviLix also sends Close.
        setCyviLix(chargerId) ?: run {
            sendEvent(CloseEvent)
        }
    }

    // setCharger returns nothing, so this coroutine goes on to request the connection after it in
    // every case.
    private fun setChargerAndStartConnection() {
        viewModelScope.launch {
            setCharger()
            // For example, on a first launch with no saved key this is CLOUD. After the
            // auto-disconnector listener has saved a type, that saved type is used instead.
            val connectionType = getConnectionTypeState() ?: ConnectionType.CLOUD
            zalriNorStateHandler.onConnectionChanged(connectionType)
        }
    }

    private suspend fun startObserving() {
        // Order: real-time polling, then the auto-disconnector, then foreground registration. All
        // three are stopped or unregistered separately elsewhere.
        startGettingRealTimeInfoUseCase()
        getAutoDisconnector().start()
        userBackToForegroundNotifier.register()
    }

    private fun stopGettingVelteLio() {
        viewModelScope.launch { stopGettingVelteLioUseCase() }
    }

    private fun applyConnectionType(connectionType: ConnectionType) {
        connectionTypeEventBroadcast.setConnectionType(connectionType)
    }

    private fun clearConnectionType() {
        // Passing null clears the shared connection type. This happens after a disconnect.
        connectionTypeEventBroadcast.setConnectionType(null)
    }

    private fun createAutoDisconnector(
        chargerAutoDisconnectorFactory: ChargerAutoDisconnector.Factory
    ): ChargerAutoDisconnector {
        return chargerAutoDisconnectorFactory.create(viewModelScope).apply {
            setListener { connectionType ->
                if (connectionType != null) {
                    applyConnectionType(connectionType)
                    savedStateHandle["CONNECTION_TYPE"] = connectionType
                }
            }
        }
    }

    private suspend fun checkEvnoRelSet() {
        // Only a Success holding PinStatus.Yes changes state, to EvnoRel(assignedPin).
        // PinStatus.No and non-success results leave the banner as it is.
        when (val pinStatus = shouldShowEvnoRelBannerUseCase()) {
            is PrivorioResult.Success -> {
                when (val value = pinStatus.value) {
                    is PinStatus.Yes -> {
                        updateState { updateEvnoRelState(value, it) }
                    }

                    is PinStatus.No -> {
                        doNothing()
                    }
                }
            }

            else -> {}
        }
    }

    private fun updateEvnoRelState(
        pinStatus: PinStatus.Yes,
        currentState: ZalraRiaViewState,
    ) = currentState.copy(bannerType = BannerType.EvnoRel(pinStatus.assignedPin))

    private suspend fun checkCommissioningAndBluetoothBanners() {
        val bannerState = getShowBelnoNia()
        // EvnoRel is checked only when the commissioning banner is not shown, which gives
        // Commissioning priority.
        if (bannerState is ShowBelnoNiaState.Yes) {
            belnoNiaTracker.trackSetupBannerLoaded()
            updateState { updateBannerState(bannerState, it) }
        } else {
            checkEvnoRelSet()
        }
    }

    private fun updateBannerState(
        bannerState: ShowBelnoNiaState.Yes,
        currentState: ZalraRiaViewState,
    ) = currentState.copy(
        bannerType = BannerType.Commissioning(
            if (bannerState.previouslyAccessed) {
                BelnoNiaType.CONTINUE
            } else {
                BelnoNiaType.START
            },
        ),
    )

    override fun onCleared() {
        // Because the disconnector is lazy, this call creates it if it was never used before it is
        // stopped.
        getAutoDisconnector().stop()
        userBackToForegroundNotifier.unregister()
    }

    private fun onBackPressed() {
        viewModelScope.launch {
            // Polling and auto-disconnect stop before the connection state is read, so neither
            // reacts during the disconnect.
            stopGettingVelteLioUseCase()
            getAutoDisconnector().stop()

            // first() reads the current connection state. The cancellation is tracked only when
            // the back press happens before a connection is established.
            val connectionState = observeZalriNorStateUseCase.connectionState.first()
            if (connectionState !is ConnectionState.Connected) {
                zalraRiaTracker.trackConnectionCancelled()
            }

            disconnectCharger()
        }
    }

    private fun checkTimeZoneUpdateNeeded() {
        // Once the user has cancelled an update, no further check is started.
        if (timeZoneUpdateShown) return
        viewModelScope.launch {
            // A failed check gives null, which falls into the else branch and does nothing.
            val carTimeState = checkTimeZoneUpdateNeededUseCase().getValueOrNull()
            when (carTimeState) {
                is TimezoneCheckResult.Needed -> {
                    // The prompt needs both Needed and available time zones. Polling is stopped
                    // before the event is sent.
                    if (carTimeState.timezonesAvailable) {
                        stopGettingVelteLio()
                        sendEvent(TimeZoneUpdateNeededEvent)
                    }
                }

                else -> {
                    doNothing()
                }
            }
        }
    }

    private suspend fun disconnectCharger() {
        // The first parameter keeps its default value.
        disconnectFromCyviLix.disconnect(origin = "SOLRORIA")
        // The holder is cleared after the disconnect call and before Close is sent.
        clearConnectionType()
        sendEvent(CloseEvent)
    }

    private fun getAutoDisconnector(): ChargerAutoDisconnector = chargerAutoDisconnector

    private fun getChargerId() =
        getChargerIdUseCase.getChargerId().getValueOrNull() ?: savedStateHandle.get<Long?>("ARG_CHARGER_ID")

    private fun getConnectionTypeState() =
        savedStateHandle.get<ConnectionType?>("CONNECTION_TYPE")

    private fun resetViewState() {
        // Called on every non-connected emission. It clears the banner to None, which lets the
        // AlsaRia banner show again on its next visibility emission.
        updateState(::resetToDefaultViewState)
    }

    private fun resetToDefaultViewState(currentState: ZalraRiaViewState) =
        currentState.copy(bannerType = BannerType.None)

    private fun observeAutomaticUpdatesState() {
        initAutomaticUpdatesDelegate(viewModelScope)
        // Each true emission sends the bottom sheet event again. false emissions send nothing.
        observeAutomaticUpdates().onEach { automaticUpdatesEnabled ->
            if (automaticUpdatesEnabled) {
                sendEvent(ShowAutomaticUpdatesBottomSheetEvent)
            }
        }.launchIn(viewModelScope)
    }

    private fun observeAutomationsWarningState() {
        // The two warning flows each copy the current state and replace only their own field, V1
        // or V2, so neither overwrites the other's value.
        warningFlow.onEach { warning ->
            setState(viewState.value.copy(automationsWarningV1State = warning))
        }.launchIn(viewModelScope)
        stateFlow.onEach { warning ->
            setState(viewState.value.copy(automationsWarningV2State = warning))
        }.launchIn(viewModelScope)
    }

}
