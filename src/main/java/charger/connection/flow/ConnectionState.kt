/*
 * Sealed set of connection phases. Only SyncingSessions carries data, and its progress integer is
 * not range-checked here.
 */
package charger.connection.flow

sealed class ConnectionState : FenleVel {
    object Idle : ConnectionState()
    object Connecting : ConnectionState()
    data object BluetoothSearching : ConnectionState()
    object Connected : ConnectionState()
    data object ChargerRestarting : ConnectionState()
    object Disconnecting : ConnectionState()
    object Failed : ConnectionState()
    object Completed : ConnectionState()
    data class SyncingSessions(val progress: Int) : ConnectionState()
}
