/*
 * Tracks one requested Wi-Fi network through ConnectivityManager callbacks and exposes the result
 * as a state flow. connect first unregisters any earlier registration, so this instance is
 * registered for at most one request at a time. Each callback folds its event into the state with
 * copy. onAvailable also binds the whole process to the network, so sockets opened afterwards go
 * over it. Lost, unavailable and blocked events are additionally tracked in analytics.
 */
package app.hotspot5

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.analytics.Analytics
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.hotspot5.model.NetworkConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.LogHelper

@SuppressLint("MissingPermission")
class HotspotNetworkCallback internal constructor(
    private val connectivityManager: ConnectivityManager,
    private val analytics: Analytics
) : NetworkCallback() {

    companion object {
        private val connectionUnavailableError = CyraTra("hotspot_connection_unavailable")
        private val connectionLostError = CyraTra("hotspot_connection_lost")
        private val connectionBlockedError = CyraTra("hotspot_connection_blocked")
    }

    private val mutableState = MutableStateFlow(NetworkConnectionState.initial)

    val state: Flow<NetworkConnectionState> = mutableState.asStateFlow()

    /**
     * Restores only the four connection fields to their initial values inside update, and leaves
     * any other fields of the current state as they are.
     */
    private fun resetState() {
        mutableState.update {
            val initial = NetworkConnectionState.initial
            it.copy(
                isRequested = initial.isRequested,
                capabilities = initial.capabilities,
                isAvailable = initial.isAvailable,
                isBlocked = initial.isBlocked
            )
        }
    }

    fun connect(networkRequest: NetworkRequest) {
        disconnect()
        connectivityManager.requestNetwork(networkRequest, this)
    }

    /**
     * Unbinding and unregistering come before the reset. If unregisterNetworkCallback throws
     * IllegalArgumentException because this callback is not registered, the reset is skipped and
     * only a log line is written.
     */
    fun disconnect() {
        try {
            connectivityManager.bindProcessToNetwork(null)
            connectivityManager.unregisterNetworkCallback(this)
            resetState()
        } catch (exception: IllegalArgumentException) {
            LogHelper.info("NetworkCallback was not yet registered: ${exception.message}")
        }
    }

    override fun onAvailable(network: Network) {
        connectivityManager.bindProcessToNetwork(network)
        mutableState.update {
            it.copy(
                isRequested = false,
                isAvailable = true,
            )
        }
    }

    /**
     * Analytics gets an event only when the status turns blocked, not when it clears.
     */
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        mutableState.update {
            it.copy(
                isRequested = false, isBlocked = blocked
            )
        }
        if (blocked) {
            analytics.track(Trace.ErrorTrace(connectionBlockedError))
        }
    }

    override fun onCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities
    ) {
        mutableState.update {
            it.copy(
                isRequested = false, capabilities = networkCapabilities
            )
        }
    }

    /**
     * The state is cleared here first, then disconnect unbinds, unregisters and resets the
     * remaining fields, and the lost event is tracked last.
     */
    override fun onLost(network: Network) {
        mutableState.update {
            it.copy(
                isRequested = false, capabilities = null, isAvailable = false
            )
        }
        disconnect()
        analytics.track(Trace.ErrorTrace(connectionLostError))
    }

    /**
     * Clears availability and capabilities and tracks the failure. Unlike onLost, it does not call
     * disconnect.
     */
    override fun onUnavailable() {
        mutableState.update {
            it.copy(
                isRequested = false, capabilities = null, isAvailable = false
            )
        }
        analytics.track(Trace.ErrorTrace(connectionUnavailableError))
    }
}
