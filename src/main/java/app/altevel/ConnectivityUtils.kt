/*
 * Gives the code access to the system ConnectivityManager and reports whether the active network
 * is usable.
 */
package app.altevel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal fun Context.getConnectivityManager() =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

// Function to check when the device is connected to Internet.
internal fun ConnectivityManager.isNetworkUsable() : Boolean {
    val networkCapabilities = getNetworkCapabilities(activeNetwork)
    // Usable needs both INTERNET and VALIDATED. Missing capabilities give false.
    return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)?.and(
        networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED)) ?: false
}
