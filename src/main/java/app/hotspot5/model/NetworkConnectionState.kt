package app.hotspot5.model

import android.net.NetworkCapabilities

/**
 * What the system reported last of the phone's request for the charger's hotspot network: whether the request is
 * still waiting, whether the network is available or blocked, and its capabilities.
 */
data class NetworkConnectionState(
    val isRequested: Boolean,
    val capabilities: NetworkCapabilities?,
    val isAvailable: Boolean,
    val isBlocked: Boolean,
) {
    /** Joined: the network is available and not blocked. */
    fun isConnected(): Boolean = isAvailable && !isBlocked

    /** The request waits for the system's answer. */
    fun isConnecting(): Boolean = isRequested

    fun isWifiAvailable(): Boolean = isAvailable

    fun networkCapabilities(): NetworkCapabilities? = capabilities

    companion object {
        /** Nothing requested yet. */
        val initial = NetworkConnectionState(isRequested = false, capabilities = null, isAvailable = false, isBlocked = false)
    }
}
