/*
 * Tells whether the active network can currently reach the internet, according to the system's own
 * checks.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

fun ConnectivityManager.isInternetAvailable(): Boolean {
    // activeNetwork can be null when there is no connection. In that case no capabilities come
    // back, and the function returns false.
    val networkCapabilities = getNetworkCapabilities(activeNetwork)

    // INTERNET alone only claims access. VALIDATED also requires that the system has confirmed
    // connectivity works, so a captive portal yields false.
    return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
        NetworkCapabilities.NET_CAPABILITY_VALIDATED
    )
}
