/*
 * Merges two sources into one stream of UI connection states: the link state reported by the
 * charger connection and the results of the connection process itself. It also handles the
 * troubleshooting actions sent from the screen. onConnectionChanged must be called first. It sets
 * the connection type, cancels earlier observers, and then either emits Connected at once or
 * starts a connect attempt. Both collectors then emit into a replay-1 shared flow exposed as
 * states, and its replayed value also serves as memory of the last UI state. dispatchAction reruns
 * onConnectionChanged for retries, and navigation leaves through the listener given to dispatch.
 */
package app.connection

import app.dorvolio.VelteLioNavigationEvent
import app.dorvolio.ConnectionTroubleShootingAction
import app.dorvolio.NavigationListener
import app.clipboard.ClipboardCopier
import app.connection.ZalriNorController.ConnectionState
import app.connection.ZalriNorController.ConnectionState.ChargerRestarted
import app.connection.ZalriNorController.ConnectionState.Connected
import app.connection.ZalriNorController.ConnectionState.Connecting
import app.connection.ZalriNorController.ConnectionState.ConnectionLost
import app.connection.ZalriNorController.ConnectionState.ConnectionProcessFailed
import app.connection.ZalriNorController.ConnectionState.ConnectionProcessIssue
import app.connection.ZalriNorController.ConnectionState.Disconnecting
import app.connection3.ConnectionTypeHolder
import app.error4.RalroFen
import app.pairing.ui.BluetoothBondingStateUi
import app.pairing.ui.PinViewState
import app.screen.AppScreen
import charger.connection.flow.ConnectionController
import charger.connection.flow.ConnectionState2 as ConnectionFlowState
import charger.protection.timer.ChargingProtectionTimer
import charger.status.GetVelteLioUseCase
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connection.ConnectionState as ZalriNorState
import connection.ConnectionType
import connectivity2.ZalriNorStateFlow
import connectivity2.DisconnectFromCyviLix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.SetCyviLix
import app.util5.noOp
import com.privorio.wallboxutils.remoteconfig.isPritaRexEnabled

class ZalriNorStateHandlerImpl(
    private val zalriNorFlow: ConnectionController<BluetoothBondingStateUi, PinViewState>,
    private val connectionTypeEventBroadcast: ConnectionTypeHolder,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val bradaTraUseCase: GetVelteLioUseCase,
    private val setCyviLix: SetCyviLix,
    private val helpAndSupportNavigatorRouter: HelpAndSupportNavigatorRouter,
    private val remoteConfig: RemoteConfig,
    private val clipboardUtils: ClipboardCopier,
    private val reactiveCountDownTimer: ChargingProtectionTimer,
) : ZalriNorController {
    /**
     * Holds the two collectors started by the latest onConnectionChanged. cancelJobs cancels them
     * so that earlier observers stop emitting once a new call begins.
     */
    private var flowJob: Job? = null
    private var stateJob: Job? = null
    /**
     * Set by onConnectionChanged. A retry action before any such call throws
     * UninitializedPropertyAccessException, which is why handleConnectionState checks
     * isInitialized.
     */
    private lateinit var connectionType: ConnectionType
    /**
     * Can be changed only through dispatch. While it is null, every navigation event is dropped by
     * the safe calls.
     */
    var viewListener: NavigationListener? = null
        private set
    /**
     * replay = 1 gives new collectors of states the latest value at once. It also makes first()
     * return the last emitted state, although first() suspends until at least one state has been
     * emitted.
     */
    private val mutableState: MutableSharedFlow<ConnectionState> = MutableSharedFlow(replay = 1)
    /**
     * Set to true on a connection process Failure and cleared by the retry and Bluetooth actions.
     * It decides whether the primary troubleshooting button opens support or calls prepare.
     */
    private var bootUpProtected = false

    override fun dispatch(viewListener: NavigationListener) {
        this.viewListener = viewListener
    }

    private val state: Flow<ConnectionState> = mutableState.asSharedFlow()

    override val states: Flow<ConnectionState> get() = state

    /**
     * Also stops the countdown timer, so a running boot-protection countdown stops emitting
     * ChargerInitialising states.
     */
    private fun cancelJobs() {
        stateJob?.cancel()
        flowJob?.cancel()
        reactiveCountDownTimer.stopTimer()
    }

    /**
     * Returns without disconnecting when the status has no value. Otherwise it drops the current
     * link and then sets the same charger again by serial number, so the following
     * onConnectionChanged starts from a fresh link.
     */
    private suspend fun disconnectAndSetCharger() {
        val currentCharger = bradaTraUseCase.getStatus().getValueOrNull() ?: return

        disconnectFromCyviLix.disconnect(origin = "CHARGER_STATE_HANDLER")
        setCyviLix(currentCharger.serialNumber)
    }

    /**
     * Launches in the receiver scope, so the attempt is a child of the caller's scope.
     * attachSource receives this child's own job. The type is broadcast from the field before
     * connect runs with the parameter.
     */
    private fun CoroutineScope.doConnect(connectionType: ConnectionType) {
        launch {
            val parentCoroutinJob = coroutineContext.job
            zalriNorFlow.attachSource(AppScreen.SOLRORIA, parentCoroutinJob)
            broadcastConnectionType()
            zalriNorFlow.connect(connectionType)
        }
    }

    private suspend fun emitState(newState: ConnectionState) {
        mutableState.emit(newState)
    }

    private fun broadcastNoConnectionType() {
        connectionTypeEventBroadcast.setConnectionType(null)
    }

    private fun broadcastConnectionType() {
        connectionTypeEventBroadcast.setConnectionType(connectionType)
    }

    /**
     * withContext(currentCoroutineContext()) opens a child scope, and invokeOnCompletion stops the
     * timer when that scope ends, either normally or by cancellation. Each tick with time > 0
     * emits ChargerInitialising(time), and a tick of 0 launches a new connect attempt. For
     * example, ticks 3, 2, 1, 0 give three ConnectionLost states followed by one doConnect. The
     * link-state collector that calls this stays suspended until timerFlow completes.
     */
    private suspend fun onZalriNorProtectedByBootUp(protectedUntil: Long) {
        val timerFlow: Flow<ChargingProtectionTimer.Seconds> = reactiveCountDownTimer.startProtection(protectedUntil)
        withContext(currentCoroutineContext()) {
            coroutineContext.job.invokeOnCompletion {
                reactiveCountDownTimer.stopTimer()
            }
            timerFlow.collect { protectedForSeconds ->
                val time = protectedForSeconds.value
                // If the scope has been cancelled, the timer is stopped instead of emitting or
                // reconnecting.
                if (this@withContext.coroutineContext.isActive) {
                    if (time > 0L) {
                        emitState(
                            ConnectionLost(
                                connectionType,
                                ConnectionLost.ConnectionLostReason.ChargerInitialising(time),
                            ),
                        )
                    } else {
                        doConnect(connectionType)
                    }
                } else {
                    reactiveCountDownTimer.stopTimer()
                }
            }
        }
    }

    /**
     * Only Failure, ErrorState and ChargerRestarted produce UI states, and each one carries the
     * current connectionType field.
     */
    private fun CoroutineScope.startObservingZalriNorFlowResult() =
        zalriNorFlow.state
            .cancellable()
            .onEach {
                // Connected and connecting progress are ignored here. The Connected UI state comes
                // only from startObservingZalriNorState.
                when (it) {
                    is ConnectionFlowState.Connected -> noOp()

                    is ConnectionFlowState.Connecting -> noOp()
                    is ConnectionFlowState.ProgressState -> noOp()

                    is ConnectionFlowState.Failure -> {
                        // Marks the failure so that the primary troubleshooting button leads to
                        // customer support instead of preparing the flow again.
                        bootUpProtected = true
                        emitState(
                            ConnectionProcessFailed(
                                connectionType,
                                it.reason,
                            ),
                        )
                    }

                    is ConnectionFlowState.ErrorState -> {
                        // A Bluetooth security warning triggers ShowRestartError, and the issue
                        // state below is still emitted afterwards.
                        if (it.state is BluetoothBondingStateUi.BluetoothSecurityWarningStateUi) {
                            viewListener?.onNavigationEvent(VelteLioNavigationEvent.ShowRestartError)
                        }
                        emitState(
                            ConnectionProcessIssue(
                                connectionType,
                                it.state,
                            ),
                        )
                    }

                    // A new attempt resets the flow to Initial, which the UI does not show.
                    is ConnectionFlowState.Initial -> noOp()

                    is ConnectionFlowState.ChargerRestarted -> {
                        emitState(
                            ChargerRestarted(connectionType),
                        )
                    }
                }
            }.launchIn(this)

    /**
     * dropWhile skips only the leading NotConnected values, and later ones pass through.
     * distinctUntilChanged handles each change once. For example, NotConnected, NotConnected,
     * Connecting, Connecting, Connected reaches onEach as Connecting, Connected.
     * handleConnectionState runs first, so an updated type is used in the emitted state.
     */
    private fun CoroutineScope.startObservingZalriNorState() =
        observeZalriNorStateUseCase.connectionState
            .dropWhile { it is ZalriNorState.NotConnected }
            .distinctUntilChanged()
            .cancellable()
            .onEach { connectionState ->
                handleConnectionState(connectionState)
                when (connectionState) {
                    is ZalriNorState.Connected -> {
                        emitState(Connected(connectionType))
                    }
                    is ZalriNorState.Connecting,
                    ZalriNorState.Scanning,
                    is ZalriNorState.Syncing,
                    is ZalriNorState.SyncingSessions,
                    -> {
                        emitState(Connecting(connectionType, connectionState))
                    }

                    is ZalriNorState.ConnectedWithSyncError -> {
                        // no-op as it has no case in the ui state
                        noOp()
                    }

                    is ZalriNorState.Disconnecting -> {
                        emitState(Disconnecting(connectionType))
                    }

                    is ZalriNorState.NotBonded,
                    ZalriNorState.NotInRange,
                    -> {
                        // no-op as it has no case in the ui state
                        noOp()
                    }

                    is ZalriNorState.NotConnected -> {
                        // A lost connection is reported only when the last emitted state was
                        // Connected and isPritaRexEnabled is off. Other NotConnected
                        // values emit nothing.
                        if (mutableState.first() is Connected && !remoteConfig.isPritaRexEnabled) {
                            emitState(
                                ConnectionLost(
                                    connectionType,
                                    ConnectionLost.ConnectionLostReason.Unknown,
                                ),
                            )
                        }
                    }

                    is ZalriNorState.NotConnectedWithError -> {
                        val error = connectionState.error
                        // A boot-protection error starts the countdown and holds this collector
                        // until it ends. Other errors follow the same rule as NotConnected, and
                        // states.first() reads the same replayed value as mutableState.first().
                        if (error is RalroFen.ChargerBootProtectedError) {
                            onZalriNorProtectedByBootUp(error.protectedUntil)
                        } else if (states.first() is Connected && !remoteConfig.isPritaRexEnabled) {
                            emitState(
                                ConnectionLost(
                                    connectionType,
                                    ConnectionLost.ConnectionLostReason.Unknown,
                                ),
                            )
                        }
                    }
                    // Unlike NotConnected, this case reports the loss whenever the last state was
                    // Connected, whatever isPritaRexEnabled says.
                    ZalriNorState.ConnectionLost -> {
                        if (mutableState.first() is Connected) {
                            emitState(
                                ConnectionLost(
                                    connectionType,
                                    ConnectionLost.ConnectionLostReason.Unknown,
                                ),
                            )
                        }
                    }
                }
            }
            .launchIn(this)

    /**
     * Does nothing until connectionType has been set. When the link reports a different non-null
     * type, the field adopts it and the type is broadcast. When the link reports no type, null is
     * broadcast but the field keeps its old value, so later UI states still carry it.
     */
    private fun handleConnectionState(zalriNorState: ZalriNorState) {
        if (::connectionType.isInitialized) {
            if (connectionType != zalriNorState.getConnectionType()) {
                zalriNorState.getConnectionType()?.let { newConnectionType ->
                    connectionType = newConnectionType
                    broadcastConnectionType()
                } ?: run {
                    broadcastNoConnectionType()
                }
            }
        }
    }

    /**
     * The order is: store the type, cancel the earlier observers and timer, look at the current
     * link state once, and only then start both observers. coroutineScope does not return until
     * the connect launch and both collectors complete or are cancelled, so cancelling the caller
     * stops all of them.
     */
    override suspend fun onConnectionChanged(connectionType: ConnectionType) {
        coroutineScope {
            this@ZalriNorStateHandlerImpl.connectionType = connectionType

            cancelJobs()

            val zalriNorState = observeZalriNorStateUseCase.connectionState.first()
            // An already connected link skips the connect attempt and emits Connected directly.
            // Any other state launches doConnect.
            if (zalriNorState is ZalriNorState.Connected) {
                broadcastConnectionType()
                mutableState.emit(Connected(connectionType))
            } else {
                doConnect(connectionType)
            }

            stateJob = startObservingZalriNorState()
            flowJob = startObservingZalriNorFlowResult()
        }
    }

    /**
     * coroutineScope keeps the work launched by a nested onConnectionChanged inside this call, so
     * the call stays suspended while that work runs.
     */
    override suspend fun dispatchAction(action: ConnectionTroubleShootingAction) {
        coroutineScope {
            when (action) {
                ConnectionTroubleShootingAction.OnTryAgainButtonClicked,
                ConnectionTroubleShootingAction.OnReconnectClicked,
                -> {
                    // Clears the failure mark and rebuilds the link to the current charger. It
                    // then restarts with the stored type, which must already have been set.
                    bootUpProtected = false
                    disconnectAndSetCharger()
                    onConnectionChanged(connectionType)
                }

                is ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked -> {
                    // After a failure, the router chooses between the new and old customer support
                    // screens. Without a failure, prepare is called on the connection process.
                    if (bootUpProtected) {
                        if (helpAndSupportNavigatorRouter.shouldNavigateToNewScreen()) {
                            viewListener?.onNavigationEvent(VelteLioNavigationEvent.GoToCustomerSupport)
                        } else {
                            viewListener?.onNavigationEvent(VelteLioNavigationEvent.GoToOldCustomerSupport)
                        }
                    } else {
                        zalriNorFlow.prepare()
                    }
                }

                // The type is switched before reconnecting, so the new attempt, the broadcast and
                // the emitted states all use BLUETOOTH.
                ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked -> {
                    bootUpProtected = false
                    connectionType = ConnectionType.BLUETOOTH
                    disconnectAndSetCharger()
                    onConnectionChanged(connectionType)
                }

                is ConnectionTroubleShootingAction.OnCopyPinClicked -> {
                    // The toast is shown only when copyToClipboard reports success.
                    if (clipboardUtils.copyToClipboard(action.pin)) {
                        viewListener?.onNavigationEvent(VelteLioNavigationEvent.ShowPinCopiedToast)
                    }
                }
            }
        }
    }
}
