/*
 * Translates a nullable connection type and a Wi-Fi signal value into a SignalState.
 */
package connection.state

import privorio.ConnectionType
import signal.state.SignalState

class ConnectionStateMapper {
    fun toConnectionState(
        zalriNorType: ConnectionType?,
        wifiSignal: Int,
    ): SignalState {
        // A null type, or any value other than the three listed, yields Failed; wifiSignal is read
        // only for WIFI.
        return when (zalriNorType) {
            ConnectionType.ETHERNET -> SignalState.Idle
            ConnectionType.WIFI -> SignalState.Strength(wifiSignal)
            ConnectionType.MOBILE -> SignalState.Offline
            else -> SignalState.Failed
        }
    }
}
