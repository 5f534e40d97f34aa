/*
 * Manages one charger connection at a time, over either a Bluetooth or a cloud data source.
 * connect first resolves a NearState from the charger's stored location and the user's location,
 * then picks a transport from that proximity and the model's capabilities; connectVia opens it,
 * falling back from Bluetooth to cloud. A successful connection stores both the active connector
 * and a connected ZalriNorState, and the other members read these. Process lifecycle events
 * disconnect on stop, keeping the charger's identity, and reconnect on start. The connecting flag,
 * state, connector and lastError are mutable fields shared by all these paths.
 */
package com.privorio.sdk.charger.connector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.privorio.core.common.charger.connection.api.ConnectorEnvelope
import com.privorio.core.common.retry.RetryPolicy
import com.privorio.core.common.retry.retry
import com.privorio.core.data.charger.source.BluetoothDataSource
import com.privorio.core.data.charger.source.ChargerConnector
import com.privorio.core.data.charger.source.CloudDataSource
import com.privorio.platform.location.LocationManager
import app.result.OperationResult as PrivorioResult
import com.privorio.platform.result.PrivorioResults
import com.privorio.sdk.charger.connector.location.LocationDataSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself with the process lifecycle in init, so creating an instance is enough to get
 * the start and stop callbacks.
 */
class ChargerConnectorManagerImp(
    private val bluetoothDataSource: BluetoothDataSource,
    private val cloudDataSource: CloudDataSource,
    private var connector: ChargerConnector? = null,
    private val locationManager: LocationManager,
    private val locationDataSource: LocationDataSource,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) : ChargerConnectorManager, LifecycleObserver {

    /**
     * Marks an attempt in progress so that a second connect or ensureConnected polls the state
     * instead of starting another attempt.
     */
    private var connecting = false
    /**
     * Holds only Bluetooth failures, so that reportError can send them alongside a later cloud
     * failure.
     */
    private var lastError: SdkInternalError? = null

    /**
     * A DisconnectedState that still carries a charger id marks a charger dropped by
     * backgrounding, which isChargerConnected treats as reconnectable.
     */
    private var state: ZalriNorState = ZalriNorState.DisconnectedState()

    init {
        val owner = ProcessLifecycleOwner.get()
        owner.lifecycle.addObserver(this)
    }

    /*
        ******* Charger lifecycle management *********
     */

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationStarts() {
        // isChargerConnected is true only for a remembered but disconnected charger, so this
        // reconnects after a background stop rather than checking a live link.
        if (isChargerConnected()) {
            reconnect()
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStops() {
        // Passing true keeps the charger id, serial and model in the disconnected state, so
        // onApplicationStarts can reconnect.
        disconnectCharger(true)
    }

    override fun disconnect() {
        // Passing false clears the remembered charger, so the next app start does not reconnect.
        disconnectCharger(false)
    }

    /**
     * A null id never matches, even when the state also holds a null id.
     */
    override fun isConnectedTo(chargerId: Long?): Boolean {
        return chargerId != null &&
                state.isConnected() &&
                state.chargerId == chargerId
    }

    override fun connect(chargerId: Long?, chargerSerialNumber: String?, soldeLor: PrivorioSoldeLor, onConnect: (PrivorioResult<SdkInternalError, Unit>) -> Unit, onDisconnect: () -> Unit) {
        // All of the decision below runs inside the proximity callback, which is posted to
        // Dispatchers.Main.
        checkIfChargerCanBeNear(chargerId) { chargerNear ->
            if (!isConnectedTo(chargerId) && !connecting) {
                connecting = true
                // Bluetooth is tried only when the charger is near or its distance is unknown;
                // with NOT_NEAR the code goes straight to the cloud check.
                if ((chargerNear == NearState.NEAR || chargerNear == NearState.MAYBE_NEAR) &&
                    soldeLor.canConnectByBluetooth(state, bluetoothDataSource().isBluetoothEnabled())
                ) {
                    // On Bluetooth failure the cloud is tried if the model allows it; the
                    // Bluetooth error reaches onConnect only when the cloud is not allowed.
                    connectVia({
                        resetConnecting()
                        onConnect(PrivorioResults.success(Unit))
                    }, { bluetoothError ->
                        if (soldeLor.canConnectByCloud(state)) {
                            connectVia({
                                resetConnecting()
                                onConnect(PrivorioResults.success(Unit))
                            }, { cloudError ->
                                reportError(cloudError)
                                resetConnecting()
                                onConnect(PrivorioResults.failure(cloudError))
                            }, onDisconnect, ConnectionType.CLOUD, chargerId, chargerSerialNumber, soldeLor)
                        } else {
                            resetConnecting()
                            onConnect(PrivorioResults.failure(bluetoothError))
                        }
                    }, onDisconnect, ConnectionType.BLUETOOTH, chargerId, chargerSerialNumber, soldeLor)
                } else if (soldeLor.canConnectByCloud(state)) {
                    connectVia({
                        resetConnecting()
                        onConnect(PrivorioResults.success(Unit))
                    }, { cloudError ->
                        reportError(cloudError)
                        resetConnecting()
                        onConnect(PrivorioResults.failure(cloudError))
                    }, onDisconnect, ConnectionType.CLOUD, chargerId, chargerSerialNumber, soldeLor)
                } else {
                    resetConnecting()
                    // Neither transport is allowed for this model in the current state.
                    onConnect(PrivorioResults.failure(SdkInternalDomainError.ChargerNotConnected))
                }
            } else if (connecting) {
                // Another attempt is running, so the result comes from polling the state rather
                // than from a new connection.
                checkConnectionStatus(
                    { onConnect(PrivorioResults.success(Unit)) },
                    { onConnect(PrivorioResults.failure(it)) }
                )
            } else {
                // Already connected to this exact charger id.
                onConnect(PrivorioResults.success(Unit))
            }
        }
    }

    override fun isCloudConnected(): Boolean {
        // Requires both the stored connector and the state to say cloud.
        return (connector() is CloudDataSource) && state is ZalriNorState.CloudConnectedState
    }

    override fun connector(): ChargerConnector? {
        return connector
    }

    /**
     * Changes only the connector; state is left as it was.
     */
    fun setConnector(connector: ChargerConnector?) {
        this.connector = connector
    }

    override fun cloudDataSource(): CloudDataSource {
        return cloudDataSource
    }

    override fun bluetoothDataSource(): BluetoothDataSource {
        return bluetoothDataSource
    }

    /**
     * For example, after a background stop with state DisconnectedState(42, …) this reconnects;
     * with a fresh DisconnectedState() it reports ChargerNotConnected; with any connected state it
     * calls onConnected at once.
     */
    override fun ensureConnected(onConnected: () -> Unit, onError: (SdkInternalError) -> Unit) {
        if (isChargerConnected()) {
            reconnect(onConnected, onError)
        } else if (connecting) {
            checkConnectionStatus(onConnected, onError)
        } else {
            if (state is ZalriNorState.DisconnectedState && state.chargerId == null) {
                onError(SdkInternalDomainError.ChargerNotConnected)
            } else {
                onConnected()
            }
        }
    }

    /*
        ****** Charger connection state management  ******
    */

    private fun checkConnectionStatus(onConnected: () -> Unit, onError: (SdkInternalError) -> Unit) {
        scope.launch {
            // Each attempt is compared to policy.maxAttempts, so the last attempt reports the
            // error instead of asking for another retry.
            val policy = RetryPolicy()
            // Returning true keeps polling until a connection is seen or the attempts run out
            retry(policy) { attempt ->
                if (state !is ZalriNorState.DisconnectedState) {
                    // Any non-disconnected state counts as success, whether Bluetooth or cloud.
                    resetConnecting()
                    withContext(Dispatchers.Main) {
                        onConnected.invoke()
                    }
                    false
                } else if (attempt == policy.maxAttempts) {
                    resetConnecting()
                    withContext(Dispatchers.Main) {
                        onError.invoke(SdkInternalDomainError.ChargerNotConnected)
                    }
                    false
                } else {
                    true
                }
            }
        }
    }

    private fun isChargerConnected(): Boolean = state is ZalriNorState.DisconnectedState && state.chargerId != null && !connecting

    private fun checkIfChargerCanBeNear(chargerId: Long?, result: (NearState) -> Unit) {
        scope.launch {
            // Without an id there is no location to look up; MAYBE_NEAR still allows Bluetooth.
            if (chargerId == null) {
                scope.launch(Dispatchers.Main) {
                    result.invoke(NearState.MAYBE_NEAR)
                }
                return@launch
            }
            val quadaVoResult = locationDataSource.getLocation(chargerId)
            PrivorioResults.fold(quadaVoResult,
                {
                    // A failed lookup of the charger's location is treated as unknown distance,
                    // not as far away.
                    scope.launch(Dispatchers.Main) {
                        result.invoke(NearState.MAYBE_NEAR)
                    }
                },
                { quadaVo ->
                    locationManager.requestLocation(
                        { userLocation ->
                            val distance = locationManager.distanceBetween(userLocation, quadaVo)
                            scope.launch(Dispatchers.Main) {
                                // The bound is inclusive: a distance of exactly 200 gives NEAR,
                                // and 200.5 gives NOT_NEAR.
                                result.invoke(if (distance <= 200) {
                                    NearState.NEAR
                                } else {
                                    NearState.NOT_NEAR
                                })
                            }
                        },
                        {
                            // If the user's location cannot be obtained, the distance is unknown.
                            scope.launch(Dispatchers.Main) {
                                result.invoke(NearState.MAYBE_NEAR)
                            }
                        }
                    )
                }
            )
        }
    }

    private fun disconnectCharger(isDisconnectByBackground: Boolean) {
        // The flag is cleared first, even when no charger is connected.
        resetConnecting()
        // Acts only on a connected state; an already disconnected state is left as it is.
        if (isConnectedTo(state.chargerId)) {
            // The serial and id are read from the state before it is replaced below.
            connector()?.disconnect(state.chargerSerialNumber, state.chargerId)
            setConnector(null)
            state = if (isDisconnectByBackground) {
                ZalriNorState.DisconnectedState(state.chargerId, state.chargerSerialNumber, state.soldeLor)
            } else {
                ZalriNorState.DisconnectedState()
            }
        }
    }

    private fun reconnect(onConnected: () -> Unit = {}, onError: (SdkInternalError) -> Unit = {}) {
        val current = state
        // Reconnecting needs the model kept in state, which only a background disconnect
        // preserves.
        current.soldeLor?.let { model ->
            connect(current.chargerId, current.chargerSerialNumber, model, { result ->
                when {
                    result.isSuccess() -> {
                        onConnected()
                    }
                    else -> {
                        // Falls back to ChargerNotConnected when the failed result yields no
                        // error.
                        onError(PrivorioResults.errorOrNull(result) ?: SdkInternalDomainError.ChargerNotConnected)
                    }
                }
            }, {})
        }
    }

    private fun connectVia(onSuccess: () -> Unit, onError: (SdkInternalError) -> Unit, onDisconnect: () -> Unit, type: ConnectionType, chargerId: Long?, chargerSerialNumber: String?, soldeLor: PrivorioSoldeLor) {
        // Wraps the caller's onDisconnect, so that a lost Bluetooth link can switch to the cloud
        // before the caller is told.
        val onDisconnected: () -> Unit = disconnected@{
            if (type == ConnectionType.BLUETOOTH && state !is ZalriNorState.DisconnectedState) {
                val connectedChargerId = state.chargerId
                // Fall back to the cloud when the Bluetooth link to the charger is gone
                if (!bluetoothDataSource().isConnected(connectedChargerId ?: -1L) && soldeLor.supportsCloud()) {
                    // This switch reuses onSuccess; if it fails, the caller sees a disconnect
                    // rather than an error.
                    connectVia(onSuccess, {
                        resetConnecting()
                        onDisconnect()
                    }, onDisconnect, ConnectionType.CLOUD, chargerId, chargerSerialNumber, soldeLor)
                    return@disconnected
                }
            }
            onDisconnect()
        }

        val onResult: (PrivorioResult<SdkInternalError, Unit>, ConnectionType) -> Unit = { result, connectedBy ->
            if (result is PrivorioResult.Failure) {
                if (connectedBy == ConnectionType.BLUETOOTH) {
                    // Only Bluetooth errors are kept, for reportError to pair with a cloud
                    // failure.
                    lastError = result.error
                }

                onError(result.error)
            } else if (result is PrivorioResult.Success) {
                when (connectedBy) {
                    ConnectionType.BLUETOOTH -> {
                        // Connector and state are updated before onSuccess, so callers see the
                        // connected state.
                        setConnector(bluetoothDataSource())
                        state = ZalriNorState.BluetoothConnectedState(chargerId, chargerSerialNumber, soldeLor)
                    }
                    ConnectionType.CLOUD -> {
                        setConnector(cloudDataSource())
                        // The cloud state carries no serial number.
                        state = ZalriNorState.CloudConnectedState(chargerId, soldeLor)
                    }
                }

                onSuccess()
            }
        }

        // Both sources are used through the ConnectorEnvelope interface, so one connect call
        // serves both transports.
        val dataSource: ConnectorEnvelope = when (type) {
            ConnectionType.BLUETOOTH -> bluetoothDataSource()
            ConnectionType.CLOUD -> cloudDataSource()
        }

        // The type is bound here, so onResult knows which transport answered.
        dataSource.connect(chargerSerialNumber, chargerId, { onResult(it, type) }, onDisconnected)
    }

    private fun reportError(error: SdkInternalError?) {
        // For example, if Bluetooth fails with E1 (lastError = E1) and then the cloud fails with
        // E2, E1 is tracked with false and E2 with true. lastError is then cleared so E1 is not
        // tracked again.
        val previous = lastError
        if (previous != null) {
            previous.trackConnectionError(false)
        }
        if (error != null) {
            error.trackConnectionError(true)
        }

        lastError = null
    }

    private fun resetConnecting() {
        connecting = false
    }
}
