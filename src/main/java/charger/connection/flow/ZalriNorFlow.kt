/*
 * Runs one charger connection attempt for a screen and reports its progress as a stream of states.
 * connect and reconnect record the connection type, reset counters and state, then check Bluetooth
 * conditions or internet access before asking the connect use case to connect. States from the
 * observed connection flow go through handleConnectState and become progress, pin, error or final
 * states. Scan and connect attempts are counted, so repeated failures end in a Failure state.
 * setState keeps the last intermediate state in currentState, and prepare uses it to ask the
 * troubleshooting handler what to do next. attachSource must run before connect, because it
 * creates the supervisor jobs that the observation coroutines run under.
 */
package charger.connection.flow

import app.description.Described
import app.description.Identified
import app.domain.connectivity.ObserveConnectionUseCase
import app.domain.data.RefreshDataUseCase
import app.error4.AppException as AppError
import app.error4.BluetoothException
import app.error4.BluetoothException.BluetoothDeviceNotFound
import app.error4.BluetoothException.WeakRssiLevel
import app.error4.RalroFen.ChargerBootProtectedError
import app.errors.mapping.ErrorStateMapper
import app.errors.mapping.PermissionErrorMapper
import app.errors.mapping.StateMapper
import app.result.OperationResult
import app.screen.AppScreen
import app.util5.doNothing
import app.viewmodel.BleConditionsChecker.BleRequestStep as MissingBluetoothCondition
import charger.connection.flow.ConnectionState as ConnectionProgress
import charger.connection.flow.ConnectionState2 as ConnectionFlowState
import charger.connection.flow.ZalriNorFlowTroubleShootingHandler.TroubleShootAction
import charger.protection.timer.ChargingProtectionTimer
import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver
import connection.ConnectionState.NotBonded.BondType
import connection.ConnectionState
import connection.ConnectionType
import connection.analytics.ZalriNorTracker
import connectivity2.ZalriNorStateFlow
import connectivity2.ConnectToCyviLix
import connectivity2.DisconnectFromCyviLix
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * T and P are only passed through to the state mapper and carried inside the emitted
 * ConnectionFlowState values.
 */
@Suppress("LargeClass", "TooManyFunctions")
internal class ZalriNorFlow<T : Identified, P : Described>(
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val connectAndSyncCyviLix: ConnectToCyviLix,
    private val restartCyviLix: RefreshDataUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val checkBluetoothConditions: BluetoothConditionsChecker,
    private val missingConnectionConditionsStateMapper: PermissionErrorMapper,
    private val connectionErrorMapper: ErrorStateMapper,
    private val connectionFlowStateMapper: StateMapper<T, P>,
    private val connectionFlowRetryManager: ConnectionAttemptCounter,
    private val connectionFlowMissingConditionsSorter: MissingConditionsSorter,
    private val tracker: ZalriNorTracker,
    private val getObservableInternetStatusUseCase: ObserveConnectionUseCase,
    private val zalriNorFlowTroubleShootingHandler: ZalriNorFlowTroubleShootingHandler,
    private val reactiveCountDownTimer: ChargingProtectionTimer,
    private val connectionAttemptObserver: ConnectionAttemptObserver,
) : ConnectionController<T, P> {

    /**
     * Last state passed to setState. reset and every finish method clear it, so prepare does
     * nothing after the flow has ended or been reset.
     */
    private var currentState: FenleVel? = null
    /**
     * Set by connect and later updated by the attempts observer. It is lateinit, so reading it
     * before the first connect throws.
     */
    private lateinit var connectionType: ConnectionType

    /**
     * When null, connect falls back to the SOLRORIA screen value and disconnect falls back to "Not
     * set".
     */
    private var source: AppScreen? = null
    /**
     * A child of the job given to attachSource. Its children are cancelled before each new
     * observation, so only one collector handles connection states at a time.
     */
    private lateinit var observeConnectionStateParentJob: Job
    /**
     * Scope for the attempts observer and for the reconnect launched when boot protection ends, so
     * both live until the attached parent job is cancelled.
     */
    private lateinit var observeConnectionsAttemptsJob: Job

    companion object

    /**
     * Replays the latest connection flow state to new collectors.
     */
    private val flowState = MutableSharedFlow<ConnectionFlowState<T, P>>(replay = 1)

    /**
     * Each connection state maps to exactly one handler. Disconnect-related states are ignored, so
     * they never end or alter the current attempt.
     */
    @Suppress("LongMethod")
    private suspend fun handleConnectState(
        connectState: ConnectionState,
    ) = when (connectState) {
        is ConnectionState.Connected -> finishWithSuccess()

        is ConnectionState.ConnectedWithSyncError -> {
            // A sync error after connecting is checked against the connect-attempt limit, not the
            // scan limit.
            onConnectionFailed(connectState.error)
        }

        is ConnectionState.Connecting -> onConnecting()

        is ConnectionState.NotConnectedWithError -> onConnectError(connectState.error)

        is ConnectionState.NotBonded -> onBondState(connectState.bondType)

        // Being out of range counts as a device-not-found error, so it increments the scan
        // counter.
        ConnectionState.NotInRange -> onConnectError(BluetoothDeviceNotFound)

        // Scanning is shown to the UI as Bluetooth searching progress.
        ConnectionState.Scanning -> onConnectedState()

        is ConnectionState.Syncing -> {
            onSyncing()
        }

        is ConnectionState.SyncingSessions -> ConnectionProgress.SyncingSessions(
            connectState.progress,
        ).let { setState(it) }

        is ConnectionState.NotConnected, is ConnectionState.Disconnecting, ConnectionState.ConnectionLost -> doNothing()
    }

    private suspend fun onSyncing() {
        println("@lou connec flow onSyncing")
        // With waitForBleSync true, syncing still shows Connecting and success waits for
        // Connected. With false, the flow finishes as soon as syncing starts.
        when (waitForBleSync) {
            true -> setState(ConnectionProgress.Connecting)

            false -> finishWithSuccess()
        }
    }

    /**
     * first() suspends until the state flow yields a value. For example, if that value is
     * Connected with a type, the matching first collected value is dropped, so an already
     * established link does not immediately finish the new attempt.
     */
    private suspend fun observeConnectionState() {
        // Skips the first emission when the current state already carries a connection type
        val skippedStates = if (
            observeZalriNorStateUseCase.connectionState
                .first()
                .getConnectionType() != null
        ) 1 else 0

        // Cancels the previous collector so states are not handled twice after a reconnect.
        observeConnectionStateParentJob.cancelChildren()

        // The flow is launched in its own Main scope and does not block. Collection continues
        // after doConnect returns and stops only when the parent job's children are cancelled.
        observeZalriNorStateUseCase.connectionState
            .distinctUntilChanged()
            .drop(skippedStates)
            .onEach { connectState -> handleConnectState(connectState) }
            .launchIn(CoroutineScope(observeConnectionStateParentJob + Dispatchers.Main))
    }

    private fun observeConnectionsAttempts() {
        observeConnectionsAttemptsJob.cancelChildren()

        // Observation is tied to the attempts job, so it stops with it.
        connectionAttemptObserver.startObserving(observeConnectionsAttemptsJob)
        // Dropping one value skips the attempt already present at subscription, so only new
        // attempts are handled.
        connectionAttemptObserver.connectionAttemptState
            .drop(1)
            .onEach { attempt ->
                if (::connectionType.isInitialized) {
                    // Before connect has set a type, incoming attempt types are ignored.
                    if (attempt.type != connectionType) {
                        connectionType = attempt.type
                    }
                }
                // An attempt from another origin returns this flow to Initial and clears its
                // counters, timer and current state.
                if (!attempt.origin.isSelf()) reset()
            }
            // On the main thread, as connect: it sets connectionType, which connect has just set and reads.
            .launchIn(CoroutineScope(observeConnectionsAttemptsJob + Dispatchers.Main))
    }

    /**
     * Only the highest-priority missing condition is shown. The caller passes only non-empty
     * lists, so first() has an element.
     */
    private suspend fun handleMissingBluetoothConditions(
        missingBluetoothConditions: List<MissingBluetoothCondition>,
    ) = connectionFlowMissingConditionsSorter.sortByPriority(missingBluetoothConditions)
        .first()
        .let(missingConnectionConditionsStateMapper::toPermissionState)
        .let { setState(it) }

    private suspend fun onZalriNorProtectedByBootUp(protectedUntil: Long) {
        // Each tick carries the remaining protection value. For example, ticks 3, 2, 1, 0 emit
        // three protected states and then start a new connect.
        val protectionTicks = reactiveCountDownTimer.startProtection(protectedUntil)
        withContext(coroutineContext) {
            // The timer stops whenever this block finishes or is cancelled, not only when the
            // countdown runs out.
            coroutineContext.job.invokeOnCompletion { reactiveCountDownTimer.stopTimer() }
            protectionTicks.collect { tick ->
                if (coroutineContext.isActive) {
                    // Protection is over once the countdown reaches zero
                    when (tick.value == 0L) {
                        // Launched in the attempts scope rather than the collecting coroutine, so
                        // the new connect does not depend on this countdown coroutine.
                        true -> CoroutineScope(observeConnectionsAttemptsJob + Dispatchers.Main).launch { connectByType() }
                        else -> ConnectionProtectedByBootup(tick.value).run { setState(this) }
                    }
                } else {
                    // Once the coroutine is no longer active, the remaining ticks only stop the
                    // timer.
                    reactiveCountDownTimer.stopTimer()
                }
            }
        }
    }

    /**
     * Used only for cloud connections when the one-time internet check is negative.
     */
    private suspend fun onNoInternetConnection() {
        setState(ChargerCloudConnectionError)
    }

    @Suppress("LongMethod")
    private suspend fun onConnectError(
        error: AppError,
    ) {
        // The order of checks matters. Not-found and weak-signal errors count only toward the scan
        // limit. Boot protection is handled only while the connect limit is not yet reached. All
        // other errors become retryable error states.
        coroutineScope {
            if (error is BluetoothDeviceNotFound || error is WeakRssiLevel) {
                // The counter is incremented before the limit check, so the limit includes this
                // attempt.
                connectionFlowRetryManager.incrementScanAttempts()
                if (connectionFlowRetryManager.getScanLimitReached()) {
                    if (error is WeakRssiLevel) {
                        finishWithError(ConnectFailureReason.MaxLowRssiAttemptsReached)
                    } else {
                        finishWithError(ConnectFailureReason.MaxScanAttemptsReached)
                    }
                } else {
                    setState(connectionErrorMapper.toState(error, connectionType))
                }
            } else if (connectionFlowRetryManager.getConnectLimitReached()) {
                // Nothing is incremented here, because connect attempts are counted in
                // onConnecting.
                finishWithError(ConnectFailureReason.MaxConnectAttemptsReached)
            } else if (error is ChargerBootProtectedError) {
                onZalriNorProtectedByBootUp(error.protectedUntil)
            } else {
                setState(connectionErrorMapper.toState(error, connectionType))
            }
        }
    }

    private suspend fun onConnecting() {
        val progressState = ConnectionProgress.Connecting
        // Every Connecting state counts one connect attempt. onConnectError and onConnectionFailed
        // compare this count against the limit.
        connectionFlowRetryManager.incrementConnectAttempts()
        setState(progressState)
    }

    private suspend fun onConnectedState() {
        setState(ConnectionProgress.BluetoothSearching)
    }

    private suspend fun onBondState(bondType: BondType) {
        val bondState = when (bondType) {
            is BondType.WithPin -> ConnectionPinState.WithPin(bondType.factoryPin, bondType.assignedPin)
            BondType.WithoutPin -> ConnectionPinState.WithoutPin
        }
        setState(bondState)
    }

    private suspend fun onConnectionFailed(
        error: BluetoothException,
    ) {
        when {
            // A failed sync offers a retry only while connect attempts are left.
            connectionFlowRetryManager.canConnect() -> setState(connectionErrorMapper.toState(error, connectionType))
            else -> finishWithError(ConnectFailureReason.MaxConnectAttemptsReached)
        }
    }

    private suspend fun reset() {
        // Initial is emitted first, so collectors and the replay cache stop holding the previous
        // result.
        flowState.emit(ConnectionFlowState.Initial())
        connectionFlowRetryManager.reset()
        reactiveCountDownTimer.stopTimer()
        currentState = null
    }

    /**
     * Success and charger restart clear the counters. finishWithError keeps them until the next
     * reset.
     */
    private suspend fun finishWithSuccess() {
        currentState = null
        flowState.emit(ConnectionFlowState.Connected())
        connectionFlowRetryManager.reset()
    }

    private suspend fun finishWithChargerRestarted() {
        currentState = null
        flowState.emit(ConnectionFlowState.ChargerRestarted())
        connectionFlowRetryManager.reset()
    }

    private suspend fun finishWithError(reason: ConnectFailureReason) {
        currentState = null
        flowState.emit(ConnectionFlowState.Failure(reason))
    }

    @Suppress("UnsafeCallOnNullableType", "UnusedPrivateMember")
    private suspend fun restartCharger() {
        setState(ConnectionProgress.ChargerRestarting)
        when (restartCyviLix.invoke()) {
            is OperationResult.Failure -> {
                setState(connectionErrorMapper.toState(AppError.GenericError("restart failed"), connectionType))
            }

            is OperationResult.Success -> {
                finishWithChargerRestarted()
            }
        }
    }

    private suspend fun setState(newState: FenleVel) {
        // The state is recorded even when the mapper returns null and nothing is emitted, so
        // prepare can still troubleshoot it.
        currentState = newState
        when (newState) {
            is ConnectionStateContract -> connectionFlowStateMapper.mapToDomain(newState)
                ?.run { flowState.emit(ConnectionFlowState.ErrorState(this)) }

            is ConnectionProgress -> connectionFlowStateMapper.mapToUi(newState)
                ?.run { flowState.emit(ConnectionFlowState.ProgressState(this)) }
        }
    }

    private suspend fun checkBluetoothConditionsAndConnect() {
        val missingBluetoothConditions = checkBluetoothConditions.getMissingBluetoothConditions()
        when {
            // Connects only when no Bluetooth condition is missing. Otherwise one permission state
            // is shown.
            missingBluetoothConditions.isEmpty() -> doConnect()
            else -> handleMissingBluetoothConditions(missingBluetoothConditions)
        }
    }

    private suspend fun checkCloudConditionsAndConnect() {
        // Reads the internet status once and tracks it before deciding whether to connect.
        val hasInternetConnection = getObservableInternetStatusUseCase.observeConnection().first()
        tracker.trackInternetStatus(hasInternetConnection)
        when (hasInternetConnection) {
            true -> doConnect()
            else -> onNoInternetConnection()
        }
    }

    /**
     * Exhaustive over both connection types, so a new type must be added here.
     */
    private suspend fun connectByType() = when (connectionType) {
        ConnectionType.BLUETOOTH -> checkBluetoothConditionsAndConnect()
        ConnectionType.CLOUD -> checkCloudConditionsAndConnect()
    }

    private suspend fun doConnect() {
        // The block waits for the launched connect to finish before returning. State observation
        // keeps running in its own scope afterwards.
        withContext(coroutineContext) {
            observeConnectionState()
            launch {
                connectAndSyncCyviLix.connect(
                    connectionType,
                    source?.value() ?: AppScreen.SOLRORIA.value(),
                )
            }
        }
    }

    /**
     * Overwritten by every connect and read when a Syncing state arrives.
     */
    private var waitForBleSync: Boolean = true

    override suspend fun prepare() {
        // Returns early when there is no current state, for example after a reset or a finish.
        val action = zalriNorFlowTroubleShootingHandler.resolveActionForState(
            currentState ?: return,
            tracker,
            checkBluetoothConditions,
        )
        when (action) {
            TroubleShootAction.NoAction -> doNothing()
            is TroubleShootAction.EmitState -> {
                val newState = action.newState
                setState(newState)
            }

            TroubleShootAction.RestartCharger -> restartCharger()
            // Reconnect here keeps the retry counters, so attempts made through prepare add up
            // toward the limits.
            TroubleShootAction.TryReconnect -> {
                disconnectFromCyviLix.disconnect(
                    false,
                    source?.value() ?: "Not set",
                )
                tracker.trackSource()
                observeConnectionStateParentJob.cancelChildren()
                connectByType()
            }
        }
    }

    override suspend fun connect(connectionType: ConnectionType, waitForBleSync: Boolean) {
        // The attempt observer is notified before the state is reset. Attempts it reports from
        // another origin reset this flow.
        connectionAttemptObserver.onConnecting(connectionType)

        this.waitForBleSync = waitForBleSync

        tracker.trackSource()
        // Must be assigned before reset and connectByType, which read it through the error mapper
        // and the connect call.
        this.connectionType = connectionType
        reset()
        connectByType()
    }

    override suspend fun reconnect(connectionType: ConnectionType, waitForBleSync: Boolean) {
        // check if its connected under any connection type, then disconnect, then connect
        // else directly connect

        val connectionState = observeZalriNorStateUseCase.connectionState.first()
        // Both branches end in connect. A disconnect is sent first only when the device is
        // connected or syncing.
        if (connectionState.isConnectedOrSyncing()) {
            disconnectFromCyviLix.disconnect(
                false,
                source?.value() ?: "Not set",
            )
            connect(connectionType, waitForBleSync)
        } else {
            connect(connectionType, waitForBleSync)
        }
    }

    override fun attachSource(source: AppScreen, parentJob: Job) {
        // Both jobs are supervisors under parentJob, so a failure in one observer does not cancel
        // the other, while cancelling parentJob stops both.
        observeConnectionStateParentJob = SupervisorJob(parentJob)
        observeConnectionsAttemptsJob = SupervisorJob(parentJob)
        // Attempt observation starts as soon as a source is attached, before any connect call.
        observeConnectionsAttempts()

        this.source = source
        tracker.setSource(source)
    }

    /**
     * Provides a [Flow] of [ConnectionFlowState] that emits connection state changes
     * and conveys information to ui
     */
    override val state: Flow<ConnectionFlowState<T, P>> = flowState.asSharedFlow()
}
