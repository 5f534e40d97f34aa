/*
 * Connectivity contract: two point-in-time queries plus callback-based monitoring keyed by network
 * name.
 */
package app.network.connectivity

interface ConnectivityChecker {
    fun isConnected(): Boolean
    fun isVpnActive(): Boolean
    fun startMonitoring(onAvailable: (String) -> Unit, onUnavailable: () -> Unit, onLost: (String) -> Unit)
}
