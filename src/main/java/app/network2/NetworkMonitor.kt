/*
 * Exposes online state as a StateFlow fed by ConnectivityManager callbacks for an internet-capable
 * Wi-Fi or cellular network. Nothing updates the flow until startMonitoring registers this object,
 * and until then it holds true.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class NetworkMonitor(
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {
    private val onlineState = MutableStateFlow(true)
    val onlineFlow: StateFlow<Boolean> = onlineState.asStateFlow()


    fun startMonitoring() {
        val request = NetworkRequest.Builder().apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Two transport types are alternatives, so either Wi-Fi or cellular satisfies the
            // request, together with the internet capability.
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }.build()
        connectivityManager.requestNetwork(request, this)
    }

    override fun onAvailable(network: Network) {
        onlineState.value = true
    }

    override fun onLost(network: Network) {
        // Any lost network sets offline here, with no check for other networks still connected.
        onlineState.value = false
    }

    override fun onUnavailable() {
        onlineState.value = false
    }
}
