/*
 * Wraps Android's ConnectivityManager. isConnected and isVpnActive read the current state, while
 * startMonitoring registers one NetworkCallback for internet-capable networks. That callback
 * forwards its events to the caller's lambdas, naming each network by its toString. onAvailable
 * can fire more than once for one network, once from onAvailable and again on each validated
 * capabilities change, so listeners must tolerate duplicates.
 */
package app.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.util5.hasValidInternet

class AndroidConnectivityChecker(private val context: Context) : ConnectivityChecker {

    private lateinit var networkStatusCallback: ConnectivityManager.NetworkCallback

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Built lazily on the first startMonitoring call and reused for every later registration.
     */
    private val networkRequest by lazy { buildNetworkRequest() }

    private fun buildNetworkRequest(): NetworkRequest {
        return NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
    }

    override fun isConnected(): Boolean {
        return connectivityManager.hasValidInternet()
    }

    override fun isVpnActive(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // A null capabilities result, as with no active network, counts as no VPN.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }

    override fun startMonitoring(
        onAvailable: (String) -> Unit,
        onUnavailable: () -> Unit,
        onLost: (String) -> Unit
    ) {
        // Unregistering the earlier callback first keeps repeat calls from leaving stale callbacks
        // registered; the isInitialized check covers the first call.
        if (::networkStatusCallback.isInitialized) {
            connectivityManager.unregisterNetworkCallback(networkStatusCallback)
        }
        networkStatusCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                // Gates on connectivityManager.hasValidInternet() rather than on this network's
                // own capabilities.
                if (connectivityManager.hasValidInternet()) onAvailable(network.toString())
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val networkCapability = NetworkCapabilities.NET_CAPABILITY_VALIDATED
                if (networkCapabilities.hasCapability(networkCapability)) {
                    onAvailable(network.toString())
                }
            }

            override fun onLost(network: Network) {
                onLost(network.toString())
            }

            override fun onUnavailable() {
                onUnavailable()
            }
        }

        connectivityManager.registerNetworkCallback(networkRequest, networkStatusCallback)
    }
}
