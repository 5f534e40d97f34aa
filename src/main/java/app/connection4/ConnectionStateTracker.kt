package app.connection4

import app.analytics.Analytics
import app.analytics.events2.ChargerAttribute
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import privorio.BleConnectionState

/**
 * Tracks and reports connection state to analytics.
 *
 * Handles:
 * - Connection state name mapping
 * - State change analytics
 * - Disconnection tracking
 */
class ConnectionStateTracker(
    private val analytics: Analytics
) {
    /**
     * Maps BLE connection state to human-readable string.
     */
    private fun stateName(state: BleConnectionState): String = when (state) {
        is BleConnectionState.BleState.Connecting -> "Connecting"
        is BleConnectionState.BleState.Syncing -> "Syncing"
        is BleConnectionState.BleState.Synchronization.NotSynchronized -> "NotSynchronized"
        is BleConnectionState.BleState.Synchronization.Synchronized -> "Synchronized"
        is BleConnectionState.BleState.NotConnected -> "NotConnected"
        // The when has no else branch, so every new state subtype must be added here.
        BleConnectionState.BleState.Scanning -> "Scanning"
        BleConnectionState.BleState.Disconnecting -> "Disconnecting"
        BleConnectionState.ConnectionStatus.Connected -> "Connected"
        is BleConnectionState.ConnectionStatus.NotConnected -> "NotConnected"
        BleConnectionState.ConnectionStatus.Connecting -> "Connecting"
        // Offline reports the same "NotConnected" name as both not-connected variants. Analytics
        // cannot tell them apart.
        BleConnectionState.NotConnected -> "NotConnected"
    }

    /**
     * Reports connection state to analytics.
     */
    fun reportState(state: BleConnectionState) {
        analytics.track(ChargerAttribute.ConnectionState(stateName(state)))
    }

    /**
     * Logs a loggable state change.
     */
    fun logStateChange(state: BleConnectionState) {
        // This uses the state's toString and not stateName, and the attribute's key is
        // logged together with the state.
        analytics.track(Trace.LogTrace("${ChargerAttribute.ConnectionState(state.toString()).key.value}: $state", LogLevel.InfoLevel, LogSource.SdkSource))
    }

}
