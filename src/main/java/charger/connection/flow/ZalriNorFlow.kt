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
import bluetooth.BluetoothConditions.MissingBluetoothCondition
import charger.connection.flow.ZalriNorFlowTroubleShootingHandler.TroubleShootAction
import charger.protection.timer.ChargingProtectionTimer
import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver
import connection.ConnectionState
import connection.ConnectionState.NotBonded.BondType
import connection.ConnectionType
import connection.analytics.ZalriNorTracker
import connectivity2.ZalriNorStateFlow
import connectivity2.ConnectToCyviLix
import connectivity2.DisconnectFromCyviLix
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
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

    private var currentState: FenleVel? = null
    private lateinit var connectionType: ConnectionType

    private var source: AppScreen? = null
    private lateinit var observeConnectionStateParentJob: Job
    private lateinit var observeConnectionsAttemptsJob: Job

    companion object

    /**
     * Replays the latest connection flow state to new collectors.
     */
    private val state = MutableSharedFlow<ConnectionFlowState<T, P>>(replay = 1)

    @Suppress("LongMethod")
    private suspend fun handleConnectState(
        connectState: ConnectionState,
    ) = when (connectState) {
        is ConnectionState.Connected -> finishWithSuccess()

        is ConnectionState.ConnectedWithSyncError -> {
            // A connection with a sync error is handled as a failed sync, not as a success.
            onConnectionFailed(connectState.error)
        }

        is ConnectionState.Connecting -> onConnecting()

        is ConnectionState.NotConnectedWithError -> onConnectError(connectState.error)

        is ConnectionState.NotBonded -> onBondState(connectState.bondType)

        // Being out of range is handled as a not-found device, so it uses up scan attempts.
        ConnectionState.NotInRange -> onConnectError(BluetoothDeviceNotFound)

        ConnectionState.Scanning -> onConnectedState()

        is ConnectionState.Syncing -> {
            onSyncing()
        }

        is ConnectionState.SyncingSessions -> ConnectionProgress.SyncingSessions(
            connectState.progress,
        ).let { setState(it) }

        is ConnectionState.NotConnected, ConnectionState.Disconnecting, ConnectionState.ConnectionLost -> doNothing()
    }

    private suspend fun onSyncing() {
        println("@lou connec flow onSyncing")
        when (waitForBleSync) {
            true -> when (connectionType) {
                ConnectionType.BLUETOOTH -> ConnectionProgress.SyncingBluetooth
                ConnectionType.CLOUD -> ConnectionProgress.SyncingCloud
            }.let { setState(it) }

            false -> finishWithSuccess()
        }
    }

    /**
     * The connection state is read once here so that, when it already carries a connection type,
     * the state that was current before this attempt is dropped and not handled as if it came from
     * this attempt.
     */
    private suspend fun observeConnectionState() {
        // Skips the first emission when the current state already carries a connection type
        val skippedStates = if (
            observeZalriNorStateUseCase.connectionState()
                .first()
                .connectionType != null
        ) 1 else 0

        // Only one state collector may run at a time. Without this, each call would add another
        // collector, and every state would be handled once per collector.
        observeConnectionStateParentJob.cancelChildren()

        // distinctUntilChanged runs before drop, so the skipped emission is the first distinct
        // state. The collector lives in the attached parent job, so it outlives the caller of this
        // method.
        observeZalriNorStateUseCase.connectionState()
            .distinctUntilChanged()
            .drop(skippedStates)
            .onEach { connectState -> handleConnectState(connectState) }
            .launchIn(CoroutineScope(observeConnectionStateParentJob))
    }

    private fun observeConnectionsAttempts() {
        connectionAttemptObserver.cancel(observeConnectionsAttemptsJob)

        connectionAttemptObserver.observe()
            .onEach { attempt ->
                if (::connectionType.isInitialized) {
                    if (attempt.connectionType != connectionType) {
                        connectionType = attempt.connectionType
                    }
                }
                // An attempt started elsewhere returns this flow to its initial state, clears the
                // counters and stops any protection countdown.
                if (!attempt.attempt.isSelf()) reset()
            }
            .launchIn(CoroutineScope(observeConnectionsAttemptsJob))
    }

    private suspend fun handleMissingBluetoothConditions(
        missingBluetoothConditions: List<MissingBluetoothCondition>,
    ) = connectionFlowMissingConditionsSorter.sortByPriority(missingBluetoothConditions)
        .firstOrNull()
        .let(missingConnectionConditionsStateMapper::toPermissionState)
        .let { setState(it) }

    private suspend fun onZalriNorProtectedByBootUp(protectedUntil: Long) {
        val protectionTicks = reactiveCountDownTimer.startProtection(protectedUntil)
        // The completion hook is tied to the current job, so the countdown timer stops when this
        // coroutine ends, whether it finishes or is cancelled.
        withContext(coroutineContext) {
            coroutineContext.job.invokeOnCompletion { reactiveCountDownTimer.stopTimer() }
            // Each non-zero tick shows the remaining protection time. A tick of zero starts a new
            // connection through connectByType.
            protectionTicks.collect { tick ->
                if (coroutineContext.isActive) {
                    // Protection is over once the countdown reaches zero
                    when (tick.value == 0L) {
                        true -> connectByType()
                        else -> ProtectedUntil(tick.value).run { setState(this) }
                    }
                } else {
                    reactiveCountDownTimer.stopTimer()
                }
            }
        }
    }

    private suspend fun onNoInternetConnection() {
        setState(NoInternetState)
    }

    @Suppress("LongMethod")
    private suspend fun onConnectError(
        error: AppError,
    ) {
        coroutineScope {
            // Not-found and weak-signal errors count only toward the scan-attempt limit. The
            // reason given at that limit depends on which of the two errors reached it.
            if (error is BluetoothDeviceNotFound || error is WeakRssiLevel) {
                connectionFlowRetryManager.incrementScanAttempts()
                if (connectionFlowRetryManager.hasReachedMaxScanAttempts()) {
                    if (error is WeakRssiLevel) {
                        finishWithError(FinishReason.WeakSignal)
                    } else {
                        finishWithError(FinishReason.DeviceNotFound)
                    }
                } else {
                    setState(connectionErrorMapper.toState(error, connectionType))
                }
            } else if (connectionFlowRetryManager.hasReachedMaxConnectAttempts()) {
                finishWithError(FinishReason.MaxAttemptsReached)
            } else if (error is ChargerBootProtectedError) {
                onZalriNorProtectedByBootUp(error.timestampElapsedRealtimePlusDelay)
            } else {
                setState(connectionErrorMapper.toState(error, connectionType))
            }
        }
    }

    private suspend fun onConnecting() {
        // isRetry is read before the counter is incremented, so the attempt being started does not
        // count toward its own label.
        val progressState = if (connectionFlowRetryManager.isRetry()) {
            when (connectionType) {
                ConnectionType.BLUETOOTH -> ConnectionProgress.RetryingBluetooth
                ConnectionType.CLOUD -> ConnectionProgress.RetryingCloud
            }
        } else {
            when (connectionType) {
                ConnectionType.BLUETOOTH -> ConnectionProgress.ConnectingBluetooth
                ConnectionType.CLOUD -> ConnectionProgress.ConnectingCloud
            }
        }
        connectionFlowRetryManager.incrementConnectAttempts()
        setState(progressState)
    }

    private suspend fun onConnectedState() {
        setState(ConnectionProgress.Scanning)
    }

    private suspend fun onBondState(bondType: BondType) {
        val bondState = when (bondType) {
            is BondType.PinRequired -> BondingState.PinRequired(bondType.pin, bondType.deviceName)
            BondType.NotPaired -> BondingState.NotPaired
        }
        setState(bondState)
    }

    private suspend fun onConnectionFailed(
        error: BluetoothException,
    ) {
        when {
            error is BluetoothException.SyncRejected -> setState(SyncRejectedState)
            // A rejected sync is reported even when the retry budget is used up. Other sync errors
            // offer a retry only while canRetry holds.
            connectionFlowRetryManager.canRetry() -> setState(SyncFailedState)
            else -> finishWithError(FinishReason.MaxAttemptsReached)
        }
    }

    private suspend fun reset() {
        state.emit(ConnectionFlowState.Initial())
        connectionFlowRetryManager.reset()
        reactiveCountDownTimer.stopTimer()
        currentState = null
    }

    private suspend fun finishWithSuccess() {
        currentState = null
        state.emit(ConnectionFlowState.Connected())
        connectionFlowRetryManager.reset()
    }

    private suspend fun finishWithChargerRestarted() {
        currentState = null
        state.emit(ConnectionFlowState.ChargerRestarted())
        connectionFlowRetryManager.reset()
    }

    /**
     * Unlike success, this leaves the retry counters unchanged. Only reset and the success paths
     * clear them.
     */
    private suspend fun finishWithError(reason: FinishReason) {
        currentState = null
        state.emit(ConnectionFlowState.Failed(reason))
    }

    @Suppress("UnsafeCallOnNullableType", "UnusedPrivateMember")
    private suspend fun restartCharger() {
        setState(ConnectionProgress.Restarting)
        when (restartCyviLix.invoke()) {
            is OperationResult.Failure -> {
                setState(RestartFailedState)
            }

            is OperationResult.Success -> {
                finishWithChargerRestarted()
            }
        }
    }

    /**
     * currentState is updated even when the mapper returns null and nothing is emitted. The
     * troubleshooting handler reads this value on the next call to action.
     */
    private suspend fun setState(newState: FenleVel) {
        currentState = newState
        when (newState) {
            is ConnectionStateContract -> connectionFlowStateMapper.mapToUi(newState)
                ?.run { state.emit(ConnectionFlowState.ErrorState(this)) }

            is ConnectionProgress -> connectionFlowStateMapper.mapToDomain(newState)
                ?.run { state.emit(ConnectionFlowState.ProgressState(this)) }
        }
    }

    private suspend fun checkBluetoothConditionsAndConnect() {
        // Only the highest-priority missing condition is shown. An empty list means every
        // condition is met.
        val missingBluetoothConditions = checkBluetoothConditions.checkBleConditions()
        when {
            missingBluetoothConditions.isEmpty() -> doConnect()
            else -> handleMissingBluetoothConditions(missingBluetoothConditions)
        }
    }

    private suspend fun checkCloudConditionsAndConnect() {
        val hasInternetConnection = getObservableInternetStatusUseCase.invoke().first()
        tracker.trackInternetStatus(hasInternetConnection)
        when (hasInternetConnection) {
            true -> doConnect()
            else -> onNoInternetConnection()
        }
    }

    /**
     * connect must have set connectionType before this runs. The state handlers that read it only
     * run from the collector started in doConnect.
     */
    private suspend fun connectByType() = when (connectionType) {
        ConnectionType.BLUETOOTH -> checkBluetoothConditionsAndConnect()
        ConnectionType.CLOUD -> checkCloudConditionsAndConnect()
    }

    /**
     * withContext waits for the launched connect call to return. The state collector keeps running
     * afterwards, because it belongs to the attached parent job.
     */
    private suspend fun doConnect() {
        withContext(coroutineContext) {
            observeConnectionState()
            launch {
                connectAndSyncCyviLix.connectOrFinishSyncing(
                    connectionType,
                    source?.value() ?: AppScreen.SOLRORIA.value(),
                )
            }
        }
    }

    private var waitForBleSync: Boolean = true

    override suspend fun onCallToActionClick() {
        val action = zalriNorFlowTroubleShootingHandler.getAction(
            currentState,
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
            TroubleShootAction.TryReconnect -> {
                disconnectFromCyviLix.disconnect(
                    false,
                    source?.value() ?: "Not set",
                )
                tracker.trackConnectionAttempt()
                // Cancelling the collector keeps the states caused by the disconnect from being
                // handled. No reset happens here, so reconnecting counts toward the attempt
                // limits.
                observeConnectionStateParentJob.cancelChildren()
                connectByType()
            }
        }
    }

    /**
     * connectionType must be set before reset and connectByType, since both paths read it.
     * waitForBleSync decides whether a Syncing state shows progress or ends the flow with success.
     */
    override suspend fun connect(connectionType: ConnectionType, waitForBleSync: Boolean) {
        connectionAttemptObserver.notifyConnectionAttempt(connectionType)

        this.waitForBleSync = waitForBleSync

        tracker.trackConnectionAttempt()
        this.connectionType = connectionType
        reset()
        connectByType()
    }

    override suspend fun switchConnection(connectionType: ConnectionType, waitForBleSync: Boolean) {
        // check if its connected under any connection type, then disconnect, then connect
        // else directly connect

        val connectionState = observeZalriNorStateUseCase.connectionState().first()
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

    /**
     * This must run before connect. Both lateinit jobs are read by the observers, and a missing
     * one throws. SupervisorJob means cancelling the parent stops both collectors, while a failure
     * in one does not cancel the other.
     */
    override fun attachSource(source: AppScreen, parentJob: Job) {
        observeConnectionStateParentJob = SupervisorJob(parentJob)
        observeConnectionsAttemptsJob = SupervisorJob(parentJob)
        observeConnectionsAttempts()

        this.source = source
        tracker.setSource(source)
    }

    /**
     * Provides a [Flow] of [ConnectionFlowState] that emits connection state changes
     * and conveys information to ui
     */
    override fun getState(): Flow<ConnectionFlowState<T, P>> = state.asSharedFlow()
}
