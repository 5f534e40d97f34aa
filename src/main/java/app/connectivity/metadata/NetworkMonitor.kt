/*
 * Represents network availability as a current flag plus an emitter of changes; create returns the
 * ConnectivityManager-based monitor.
 */
package app.connectivity.metadata

import android.content.Context

interface NetworkMonitor {

    val isAvailable: Boolean

    val availability: ValueEmitter<Boolean>

    companion object {
        @JvmStatic
        fun create(context: Context): NetworkMonitor = ConnectivityNetworkMonitor(context)
    }
}
