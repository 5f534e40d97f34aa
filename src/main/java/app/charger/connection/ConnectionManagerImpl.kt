/*
 * Keeps the selected connection target and data source and mirrors them into a state flow.
 * setChargerConnectedBy records a target, swaps the active source, then publishes a state derived
 * from that source. disconnect resets only the target and the published state. The private
 * handlers update the state, report analytics and run one-shot listener lists, which are cleared
 * once they have been handled.
 */
package app.charger.connection

import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import app.connection2.ConnectionStateMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import logging.LogHelper
import java.util.concurrent.CopyOnWriteArrayList
import privorio.ConnectionChannel

/**
 * connectedDataSource may be injected here. Otherwise it stays null until a channel is chosen, so
 * toConnectionState yields NotConnected before then.
 */
internal class ConnectionManagerImpl(
    private val bluetoothDataSource: ChargerBluetoothFacade,
    private val cloudDataSource: ChargerSdkFacade,
    private var connectedDataSource: ChargerCapabilities? = null
) : ConnectionManager {
    /**
     * Read by reportPendingError, where a null value for the active channel is reported as
     * SdkInternalApiError.Unknown.
     */
    private var bluetoothError: SdkInternalError? = null
    private var cloudError: SdkInternalError? = null

    /**
     * Starts idle, so isBluetoothConnected, isCloudOnly and isConnectedTo all return false until
     * setChargerConnectedBy runs.
     */
    private var connectionParams: ConnectionTarget = ConnectionTarget.IdleTarget()
    private val connectedCallbacks = CopyOnWriteArrayList<() -> Unit>()
    private val onConnected = {
        handleConnected()
    }
    /**
     * handleConnectionError runs these listeners but does not clear them. They are removed only by
     * handleDisconnected, so they stay registered across repeated errors.
     */
    private val errorCallbacks = CopyOnWriteArrayList<(SdkInternalError) -> Unit>()
    private val onError = { error: SdkInternalError ->
        handleConnectionError(error)
    }
    /**
     * Whether this list is non-empty also decides if handleDisconnected reports the disconnect to
     * analytics.
     */
    private val disconnectedCallbacks = CopyOnWriteArrayList<() -> Unit>()
    private val onDisconnected = {
        handleDisconnected()
    }
    private val connectionState: MutableStateFlow<PrivorioConnectionState> =
        MutableStateFlow(PrivorioConnectionState.NotConnected())

    /**
     * Last channel chosen by setChargerConnectedBy, and disconnect does not reset it. While it is
     * null, reportPendingError sends nothing and error states carry no channel.
     */
    private var connectedBy: ConnectionChannel? = null

    private fun clearCallbacks(vararg callbackLists: CopyOnWriteArrayList<*>) {
        callbackLists.forEach { it.clear() }
    }

    /**
     * Order matters here. The failure is reported for the channel in connectedBy first, then the
     * flow carries the domain error. Next, the connected and disconnected waiters are dropped, so
     * only the error listeners run.
     */
    private fun handleConnectionError(error: SdkInternalError) {
        LogHelper.debug("Connection to the charger error: $error, notifying to ${errorCallbacks.size} callbacks")
        reportPendingError()
        connectionState.value = PrivorioConnectionState.NotConnected(
            connectionType = connectedBy,
            error = error.toDomainError(),
        )
        clearCallbacks(disconnectedCallbacks, connectedCallbacks)

        errorCallbacks.forEach { it(error) }
    }

    private fun handleConnected() {
        LogHelper.debug("Connected to charger, notifying to ${connectedCallbacks.size} callbacks")
        // Derived from the current source: a Bluetooth facade gives Connected(BLUETOOTH), and a
        // null source gives NotConnected. The mapped value goes to trackConnected, which sends
        // nothing for NONE.
        val connectionState = connectedDataSource.toConnectionState()
        this.connectionState.value = connectionState
        ConnectionAnalytics.trackConnected(ConnectionStateMapper.toPrivorioConnection(connectionState))

        connectedCallbacks.forEach { it() }
        // The list is cleared after the loop, so each listener fires at most once. A listener
        // added during the loop is missed by the snapshot iterator and then removed.
        clearCallbacks(connectedCallbacks)
    }

    /**
     * Publishes a plain NotConnected that drops the channel and error. Analytics and listeners
     * fire only when something is waiting on disconnect, and afterwards all three lists are
     * emptied.
     */
    private fun handleDisconnected() {
        LogHelper.debug("Disconnected from charger, notifying to ${disconnectedCallbacks.size} callbacks")
        connectionState.value = PrivorioConnectionState.NotConnected()

        if (disconnectedCallbacks.isNotEmpty()) {
            reportDisconnected()
            disconnectedCallbacks.forEach { it() }
        }

        clearCallbacks(disconnectedCallbacks, errorCallbacks, connectedCallbacks)
    }

    private fun reportDisconnected() {
        ConnectionAnalytics.trackDisconnected()
    }

    private fun reportPendingError() {
        // Example: with connectedBy CLOUD and cloudError null, Unknown is converted to a domain
        // error and reported under the cloud channel.
        val connectionSource = connectedBy ?: return
        val error = when (connectionSource) {
            ConnectionChannel.BLUETOOTH -> bluetoothError ?: SdkInternalApiError.Unknown
            ConnectionChannel.CLOUD -> cloudError ?: SdkInternalApiError.Unknown
        }
        ConnectionAnalytics.trackConnectionFailed(error.toDomainError(), connectionSource)
    }

    override fun setChargerConnectedBy(
        chargerId: Long,
        zalriNorType: ConnectionChannel,
        soldeLor: PrivorioSoldeLor,
        bluetoothName: String?,
    ) {
        // A Bluetooth target keeps bluetoothName, while a cloud target discards it.
        val params = when (zalriNorType) {
            ConnectionChannel.BLUETOOTH -> {
                ConnectionTarget.BluetoothTarget(chargerId, bluetoothName, soldeLor)
            }

            ConnectionChannel.CLOUD -> {
                ConnectionTarget.CloudTarget(chargerId, soldeLor)
            }
        }

        connectionParams = params
        updateConnectionSource(zalriNorType)
        // Must follow updateConnectionSource so the state reflects the new source. For example,
        // CLOUD yields Connected(CLOUD).
        connectionState.value = getConnectedDataSource().toConnectionState()
    }

    /**
     * connectedDataSource and connectedBy keep their last values, so getConnectedDataSource still
     * returns the previous source afterwards.
     */
    override fun disconnect() {
        connectionParams = ConnectionTarget.IdleTarget()

        connectionState.value = PrivorioConnectionState.NotConnected()
    }

    override fun getConnectedDataSource(): ChargerCapabilities? {
        return connectedDataSource
    }

    /**
     * The result depends only on the target type and is false only for IdleTarget.
     */
    override fun isConnectedTo(chargerId: Long?): Boolean {
        // FIXME returns true even when connecting/connected by other chargerId
        return isBluetoothConnected() || isCloudOnly()
    }

    override fun isBluetoothConnected(): Boolean {
        return connectionParams is ConnectionTarget.BluetoothTarget
    }

    /**
     * Both checks must hold. After disconnect, the idle target alone makes this false even though
     * the cloud source remains set.
     */
    override fun isCloudConnected(): Boolean {
        return getConnectedDataSource() is ChargerSdkFacade &&
                connectionParams is ConnectionTarget.CloudTarget
    }

    override fun isCloudOnly(): Boolean {
        // True for any cloud target, regardless of which data source is set.
        return connectionParams is ConnectionTarget.CloudTarget
    }

    override fun getCloudDataSource(): ChargerSdkFacade {
        return cloudDataSource
    }

    /**
     * Returns the mutable flow itself. Callers using ConnectionManager see it as a read-only
     * StateFlow, but callers holding this class can write to it.
     */
    override fun getConnectionStateFlow(): MutableStateFlow<PrivorioConnectionState> {
        return connectionState
    }

    /**
     * The source is set before connectedBy, so both name the same channel once this returns.
     */
    private fun updateConnectionSource(connectedBy: ConnectionChannel) {
        val connectedDataSource = when (connectedBy) {
            ConnectionChannel.BLUETOOTH -> {
                getBluetoothDataSource()
            }
            ConnectionChannel.CLOUD -> {
                getCloudDataSource()
            }
        }
        setConnectedDataSource(connectedDataSource)
        this.connectedBy = connectedBy
    }

    /**
     * Public on this class but not on ConnectionManager. It replaces the source without touching
     * connectedBy or the state flow.
     */
    fun setConnectedDataSource(connectedDataSource: ChargerCapabilities?) {
        this.connectedDataSource = connectedDataSource
    }

    fun getBluetoothDataSource(): ChargerBluetoothFacade {
        return bluetoothDataSource
    }
}
