/*
 * Turns the tracker's connection state into Boolean answers, both as one-off checks and as a
 * stream.
 */
package app.network.internet

import app.network.connectivity.NetworkStatus
import app.network.connectivity.NetworkStatusTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InternetStatusDataSource(
    private val provider: NetworkStatusTracker,
) {
    fun isInternetAvailable(): Boolean = provider.isConnected()
    fun isInternetReachable(): Boolean = provider.isConnected()

    fun observeInternetStatus(): Flow<Boolean> {
        // Available maps to true and Unavailable to false. The when has no else, so its branches
        // must cover every status type. Repeated equal statuses come through as repeated equal
        // values.
        return provider.getStatusFlow().map { value ->
            when (value) {
                is NetworkStatus.Available -> true
                is NetworkStatus.Unavailable -> false
            }
        }
    }
}
