/*
 * Turns ConnectivityChecker callbacks into a StateFlow of NetworkStatus that starts at
 * Unavailable, registering the callbacks during construction. It tracks the names of networks
 * reported as available, so Unavailable is set only when none remain. The VPN and connection
 * checks pass straight through to the checker.
 */
package app.network.connectivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkStatusTracker(private val checker: ConnectivityChecker) {
    private val statusState = MutableStateFlow<NetworkStatus>(NetworkStatus.Unavailable)
    private val status: Flow<NetworkStatus> = statusState.asStateFlow()

    // Networks reported as available and not lost since
    private val connectedNetworks: MutableSet<String> = mutableSetOf()

    init {
        registerCallbacks()
    }

    private fun registerCallbacks() {
        checker.startMonitoring(
            onAvailable = { networkName ->
                connectedNetworks.add(networkName)
                statusState.value = NetworkStatus.Available
            },
            onUnavailable = {
                if (connectedNetworks.isEmpty()) {
                    // Ignored while any network is still tracked.
                    statusState.value = NetworkStatus.Unavailable
                }
            },
            onLost = { networkName ->
                if (connectedNetworks.contains(networkName)) {
                    connectedNetworks.remove(networkName)
                }

                if (connectedNetworks.isEmpty()) {
                    // Example: with networks A and B available, losing A leaves B tracked and the
                    // status Available; losing B then empties the set and sets Unavailable.
                    statusState.value = NetworkStatus.Unavailable
                }
            },
        )
    }

    fun getStatusFlow(): Flow<NetworkStatus> {
        return status
    }

    fun isVpnActive(): Boolean {
        return checker.isVpnActive()
    }

    fun isConnected(): Boolean {
        return checker.isConnected()
    }
}
