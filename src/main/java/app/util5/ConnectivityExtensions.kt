package app.util5

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * True only when an active network exists, its capabilities are known, and it has both internet
 * and validated capabilities; otherwise false.
 */
fun ConnectivityManager.hasValidInternet(): Boolean =
    activeNetwork?.let { network ->
        getNetworkCapabilities(network)?.let { nc ->
            nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    } ?: false
