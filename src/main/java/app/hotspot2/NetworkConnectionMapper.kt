/*
 * Reduces a NetworkConnectionState to a single ConnectionState, testing connected, then
 * connecting, then Wi-Fi; the first check that holds wins.
 */
package app.hotspot2

import android.net.NetworkCapabilities
import app.hotspot5.model.ConnectionState
import app.hotspot5.model.NetworkConnectionState

internal class NetworkConnectionMapper {

    fun mapConnectionState(networkConnectionState: NetworkConnectionState): ConnectionState =
        when {
            networkConnectionState.isConnected() -> ConnectionState.Connected
            networkConnectionState.isConnecting() -> ConnectionState.Connecting
            // Wi-Fi requires both the availability flag and a Wi-Fi transport in the current
            // capabilities.
            networkConnectionState.isWifiAvailable() &&
                networkConnectionState.networkCapabilities().hasWifiTransport()
            -> ConnectionState.Wifi
            else -> ConnectionState.Disconnected
        }

    /**
     * Null capabilities count as having no Wi-Fi, so the state falls through to Disconnected.
     */
    private fun NetworkCapabilities?.hasWifiTransport(): Boolean =
        this?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
}
