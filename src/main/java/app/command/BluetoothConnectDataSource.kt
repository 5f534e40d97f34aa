/*
 * Drives one charger's Bluetooth link through a state machine and publishes its progress as a
 * StateFlow of BleState. performConnect scans for the device, subscribes to gateway notifications
 * on listeningScope and then asks to pair. Each distinct notification goes to
 * handleConnectionStatus, which turns gateway states into BleState values and starts a sync once
 * the gateway reports Connected. Every state change goes through emitState into a shared flow that
 * stateIn turns into stateFlow. Its current value decides the branches in disconnect, isConnected
 * and isNotDisconnected, and doDisconnect is the shared teardown path.
 */
package app.command

import app.availability2.AvailabilityChecker
import app.bluetooth.connection.BluetoothClient
import app.util5.doNothing
import app.connection.data.BootUpProtectionRepository
import app.connection.data.ConnectDataSource
import app.connection.data.ConnectionSession
import app.protection.RequestPriority
import app.result.OperationResult as PrivorioResult
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothError
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.SequentialSyncRunner
import charger.status3.ZalriNorState
import privorio.BleConnectionState.BleState
import privorio.device.PrivorioDeviceProperties

/**
 * chargerId and soldeLor go to the superclass and are later passed to the session and the boot-up
 * protection calls. The default listeningScope uses a SupervisorJob, so one failing child
 * coroutine does not cancel the others.
 */
class BluetoothConnectDataSource constructor(
    chargerId: Long,
    soldeLor: PrivorioSoldeLor,
    connectionPreconditionsChecker: AvailabilityChecker,
    private val legacyConnectSetUpHandler: ConnectionSession,
    private val bluetoothSyncDataSource: SequentialSyncRunner,
    private val bluetoothConnectGateway: BluetoothClient,
    private val listeningScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val bootUpProtectionDataSource: BootUpProtectionRepository,
    private val dispatchersProvider: CoroutineDispatchers = DefaultCoroutineDispatchers(),
    private val memoryJalraNiaSource: MemoryJalraNiaSource
) : ConnectDataSource<BleState>(
    chargerId = chargerId,
    soldeLor = soldeLor,
    connectionPreconditionsChecker = connectionPreconditionsChecker,
) {

    /**
     * The coroutine that collects gateway notifications. It is cancelled at the start of each
     * performConnect and in every doDisconnect.
     */
    private var job: Job? = null
    /**
     * The scan-and-pair coroutine started by performConnect. It is cancelled only when disconnect
     * runs while the state is Scanning.
     */
    private var connectJob: Job? = null
    /**
     * With no replay or buffer, emit suspends until the stateIn collector has taken the value.
     */
    private val stateEvents = MutableSharedFlow<BleState>()

    /**
     * Eagerly starts collecting when the object is built, so stateFlow holds NotConnected(Idle)
     * until the first emit.
     */
    override val stateFlow = stateEvents
        .stateIn(listeningScope, SharingStarted.Eagerly, BleState.NotConnected(BleState.NotConnected.NotConnectedReason.Idle))

    /**
     * Also called from updateMalformedBapiResponse with MEDIUM priority, so a malformed sync reply
     * can end in this boot-up teardown.
     */
    override suspend fun sendCommand(type: RequestPriority) {
        // The time returned by startBootUpProcessProtected is carried in the ChargerInitialising reason.
        val now = bootUpProtectionDataSource.startBootUpProcessProtected(chargerId, type)
        doDisconnect(BleState.NotConnected(BleState.NotConnected.NotConnectedReason.ChargerInitialising(now)))
    }

    override suspend fun disconnect() {
        // The previous state is captured first, because the next line overwrites it and the
        // branches depend on it.
        val state = stateFlow.value
        // Emitting Disconnecting makes isNotDisconnected false, so a scan still running in
        // performConnect will not subscribe, pair or report DeviceNotFound.
        emitState(BleState.Disconnecting)
        when (state) {
            is BleState.Scanning -> {
                // Only the Scanning branch cancels connectJob and stops the scan, because no
                // pairing has started yet.
                connectJob?.cancel()
                bluetoothConnectGateway.stopScan()
                doDisconnect(
                    BleState.NotConnected(
                        BleState.NotConnected.NotConnectedReason.Cancelled(
                            BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected(
                                BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected.PreviousState.Scanning
                            )
                        )
                    )
                )
            }
            is BleState.Syncing -> doDisconnect(
                BleState.NotConnected(
                    BleState.NotConnected.NotConnectedReason.Cancelled(
                        BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected(
                            BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected.PreviousState.Syncing
                        )
                    )
                )
            )
            is BleState.Synchronization -> {
                // Only Synchronization states carry a device, so only this branch records a
                // user-triggered disconnect together with the device properties.
                doDisconnect(
                    BleState.NotConnected(
                        BleState.NotConnected.NotConnectedReason.Disconnected(
                            BleState.NotConnected.NotConnectedReason.Disconnected.TriggeredBy.User,
                            state.device,
                        )
                    )
                )
            }
            is BleState.Connecting -> {
                doDisconnect(
                    BleState.NotConnected(
                        BleState.NotConnected.NotConnectedReason.Cancelled(
                            BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected(
                                BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected.PreviousState.Connecting,
                            )
                        )
                    )
                )
            }
            is BleState.Disconnecting -> doNothing()
            is BleState.NotConnected -> doNothing()
        }
    }

    /**
     * withContext waits for its launched child, so this call returns only after findDevice and, if
     * it succeeds, pairDevice have finished or been cancelled.
     */
    override suspend fun performConnect() {
        job?.cancel()
        emitState(BleState.Scanning)

        withContext(dispatchersProvider.io()) {
            connectJob = launch {
                // findDevice returns a Result. A failure emits DeviceNotFound, unless a disconnect
                // is already under way.
                val result = bluetoothConnectGateway.findDevice(chargerId)
                if (result.isSuccess) {
                    val bleDevice = result.getOrThrow()
                    // These properties are built once per connect attempt and passed to every
                    // later state and error from that attempt.
                    val walboxBtDeviceProperties = PrivorioDeviceProperties(
                        moduleBleType = bleDevice.getModule().name,
                        rssi = bleDevice.rssi,
                        isCached = bleDevice.isCached
                    )
                    // Checked again after the possibly long search, since disconnect may have run
                    // in the meantime.
                    if (isNotDisconnected()) {
                        // Collection runs in listeningScope, not inside connectJob, so it outlives
                        // performConnect. Nulls are dropped, and a status identical to the
                        // previous one is handled only once.
                        job = bluetoothConnectGateway.observeNotifications()
                            .filterNotNull()
                            .distinctUntilChanged()
                            .onEach { connectionStatus ->
                                handleConnectionStatus(connectionStatus, walboxBtDeviceProperties)
                            }
                            .launchIn(listeningScope)

                        // The notification subscription is launched before pairing is requested.
                        bluetoothConnectGateway.pairDevice(bleDevice)
                    }
                } else if(isNotDisconnected()) {
                    emitState(BleState.NotConnected(BleState.NotConnected.NotConnectedReason.DeviceNotFound))
                }
            }
        }
    }

    private suspend fun handleConnectionStatus(connectionStatus: ZalriNorState, device: PrivorioDeviceProperties) {
        when(connectionStatus) {
            // A gateway Disconnected status is published as Connecting with the device properties.
            ZalriNorState.Disconnected -> emitState(BleState.Connecting(device))
            is ZalriNorState.Connecting -> {
                // Once the state is already NotConnected, further Connecting statuses are ignored.
                if (stateFlow.value !is BleState.NotConnected) {
                    // With a device present the link is fully torn down. Without one, only the
                    // state is published, and the job, gateway and session are left as they are.
                    if (connectionStatus.device != null) {
                        doDisconnect(
                            BleState.NotConnected(
                                BleState.NotConnected.NotConnectedReason.Disconnected(
                                    BleState.NotConnected.NotConnectedReason.Disconnected.TriggeredBy.User,
                                    device
                                )
                            )
                        )
                    } else {
                        emitState(
                            BleState.NotConnected(
                                BleState.NotConnected.NotConnectedReason.Disconnected(
                                    BleState.NotConnected.NotConnectedReason.Disconnected.TriggeredBy.User,
                                    device
                                )
                            )
                        )
                    }
                }
            }
            // Idle is reported as a system-triggered loss with a null code, and a full teardown
            // follows.
            ZalriNorState.Idle -> {
                doDisconnect(
                    BleState.NotConnected(
                        BleState.NotConnected.NotConnectedReason.Disconnected(
                            BleState.NotConnected.NotConnectedReason.Disconnected.TriggeredBy.System(
                                code = null,
                                description = "Connection lost"
                            ),
                            device
                        )
                    )
                )
            }
            is ZalriNorState.Error -> {
                // After a sync result (Synchronized or NotSynchronized), an error is published
                // with its own code and message and no teardown. Before that, handleSdkError
                // classifies it.
                if (isConnected()) {
                    emitState(
                        BleState.NotConnected(
                            BleState.NotConnected.NotConnectedReason.Disconnected(
                                BleState.NotConnected.NotConnectedReason.Disconnected.TriggeredBy.System(
                                    code = connectionStatus.error.code,
                                    description = connectionStatus.error.msg,
                                ),
                                device
                            )
                        )
                    )
                } else updateConnectionError(connectionStatus, device)
            }
            is ZalriNorState.Connected -> {
                // The session is started before syncing, so that syncEntity has a started
                // connection to work with.
                legacyConnectSetUpHandler.startConnection(chargerId, soldeLor)
                startSync(device)
            }
        }
    }

    /**
     * Maps the gateway error to the SDK Bluetooth error type that handleSdkError branches on.
     */
    private suspend fun updateConnectionError(connectionStatus: ZalriNorState.Error, device: PrivorioDeviceProperties) {
        handleSdkError(connectionStatus.error.toBluetoothError(), device)
    }

    /**
     * Wraps any unclassified sync failure's description as a Generic NotSynchronized reason.
     */
    private fun createErrorState(description: String, device: PrivorioDeviceProperties): BleState.Synchronization.NotSynchronized {
        return BleState.Synchronization.NotSynchronized(
            BleState.Synchronization.NotSynchronized.NotSynchronizedReason.Generic(description),
            device
        )
    }

    /**
     * Publishes Syncing, runs one sync and publishes its outcome. syncFirmware then runs after
     * every outcome, failures included.
     */
    private suspend fun startSync(device: PrivorioDeviceProperties) {
        emitState(BleState.Syncing(device))

        when(val result = bluetoothSyncDataSource.sync()) {
            is PrivorioResult.Success -> {
                val entity = result.value
                // The synced entity is handed to the session before Synchronized is published.
                legacyConnectSetUpHandler.syncEntity(entity)
                emitState(BleState.Synchronization.Synchronized(device))
            }
            is PrivorioResult.Failure -> {
                when(val error = result.error) {
                    is SdkInternalBluetoothError.MalformedBapiResponse -> {
                        updateMalformedBapiResponse(device)
                    }

                    is SdkInternalBluetoothError.CommandTimeout -> {
                        emitState(
                            BleState.Synchronization.NotSynchronized(
                                BleState.Synchronization.NotSynchronized.NotSynchronizedReason.CommandTimeout,
                                device
                            )
                        )
                    }

                    else -> {
                        emitState(createErrorState(error.description, device))
                    }
                }
            }
            else -> {}
        }

        legacyConnectSetUpHandler.syncFirmware()
    }

    private suspend fun updateMalformedBapiResponse(device: PrivorioDeviceProperties) {
        // A malformed response leads to a protected reboot-style teardown only when boot-up
        // protection currently allows a connection and the gateway name passes
        // isBluetoothAddressValid. Otherwise it is reported as a CommandTimeout.
        if(isConnectionAllowed() && isBluetoothAddressValid()) {
            sendCommand(RequestPriority.MEDIUM)
        } else {
            emitState(
                BleState.Synchronization.NotSynchronized(
                    BleState.Synchronization.NotSynchronized.NotSynchronizedReason.CommandTimeout,
                    device
                )
            )
        }
    }

    /**
     * The branches are checked in order, so a removed pairing wins over a weak signal. For
     * example, rssi -85 gives WeakRssiLevel(-85), while -80 is not below -80 and falls through to
     * Generic.
     */
    private suspend fun handleSdkError(error: SdkInternalError, device: PrivorioDeviceProperties) {
        when {
            error is SdkInternalBluetoothError.PeerRemovedPairingInformation -> updatePinRequestState(error.isPinRequested, device)
            device.rssi < -80L -> emitState(BleState.NotConnected(BleState.NotConnected.NotConnectedReason.WeakRssiLevel((device.rssi))))
            else -> emitState(BleState.NotConnected(BleState.NotConnected.NotConnectedReason.Generic(error.description, device, error.getPayload() ?: emptyMap())))
        }
    }

    /**
     * WithPin is used only when the peer asked for a PIN and a factory PIN is known. A request
     * with no factory PIN gives WithoutPin.
     */
    private suspend fun updatePinRequestState(isPinRequested: Boolean, device: PrivorioDeviceProperties) {
        val assignedPin = memoryJalraNiaSource.assignedPin
        val factoryPin = memoryJalraNiaSource.factoryPin
        val bondType = if (isPinRequested && factoryPin != null) {
            BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.DeviceNotBonded.BondType.WithPin(factoryPin, assignedPin)
        } else BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.DeviceNotBonded.BondType.WithoutPin

        doDisconnect(
            BleState.NotConnected(
                BleState.NotConnected.NotConnectedReason.Cancelled(
                    BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.DeviceNotBonded(device, bondType)
                )
            )
        )
    }

    /**
     * The state is published first so observers see the reason. The notification collector is
     * cancelled before the gateway disconnects, and then the session is reset.
     */
    private suspend fun doDisconnect(state: BleState) {
        emitState(state)
        job?.cancel()
        bluetoothConnectGateway.disconnect()
        legacyConnectSetUpHandler.reset()
    }

    private suspend fun emitState(newState: BleState) {
        stateEvents.emit(newState)
    }

    /**
     * True for both Synchronized and NotSynchronized, because both are Synchronization states.
     */
    private fun isConnected(): Boolean {
        return stateFlow.value is BleState.Synchronization
    }

    /**
     * Suspends to query the repository, so the answer reflects the protection state at call time.
     */
    private suspend fun isConnectionAllowed() =
        bootUpProtectionDataSource.getBootUpProcessProtectionState(chargerId) is
            BootUpProtectionRepository.ProtectionState.ConnectionAllowed

    // A quoted device name is never treated as valid
    private fun isBluetoothAddressValid() =
        !bluetoothConnectGateway.getName().startsWith("\"") && CommandPrefixMatcher.matchesCommand(bluetoothConnectGateway.getName())

    /**
     * True in every state except Disconnecting, NotConnected included.
     */
    private fun isNotDisconnected() = stateFlow.value !is BleState.Disconnecting

    companion object
}
