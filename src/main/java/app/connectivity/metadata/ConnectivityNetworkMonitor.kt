/*
 * Tracks whether the default network has internet capability and publishes changes. The first
 * value comes from the active network at construction. After that, the registered default-network
 * callback sets it on onAvailable and onLost. isAvailable returns the latest value at once, while
 * availability emits each change on the main looper. Without the system service the flag stays
 * false and nothing is registered.
 */
package app.connectivity.metadata

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

@SuppressLint("MissingPermission")
internal class ConnectivityNetworkMonitor(context: Context) : ConnectivityManager.NetworkCallback(),
    NetworkMonitor {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val state = ValueEmitter<Boolean>()

    private val handler = Handler(Looper.getMainLooper())
    @Volatile
    private var available = connectivityManager?.activeNetwork?.hasInternet() ?: false

    init {
        connectivityManager?.registerDefaultNetworkCallback(this)
    }

    private fun Network.hasInternet(): Boolean = connectivityManager
        ?.getNetworkCapabilities(this)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        ?: false

    // Listeners are notified on the main thread, only when the state actually changes.
    private fun updateAvailability(isAvailable: Boolean) {
        // The flag is written before the post, so isAvailable already shows the change before
        // listeners are told.
        if (available != isAvailable) {
            available = isAvailable
            handler.post {
                state.emit(isAvailable)
            }
        }
    }

    override val isAvailable: Boolean
        get() = available

    override val availability: ValueEmitter<Boolean>
        get() = state

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The availability event alone sets true; capabilities are checked only for the initial
        // value.
        updateAvailability(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        updateAvailability(false)
    }
}
