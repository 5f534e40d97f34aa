/*
 * Binary network state, Available or Unavailable, emitted by NetworkStatusTracker's flow.
 */
package app.network.connectivity

sealed class NetworkStatus {
    data object Available : NetworkStatus()
    data object Unavailable : NetworkStatus()
}
