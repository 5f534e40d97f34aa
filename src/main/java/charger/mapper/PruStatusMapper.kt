/*
 * Converts the device's two-state connection value into ConnectionStatus; VelteLioMapper skips
 * null values before calling.
 */
package charger.mapper

import app.charger4.ConnectionStatus
import privorio.ConnectionState

class PruStatusMapper {
    fun mapPruStatus(privorioPruStatus: ConnectionState): ConnectionStatus {
        return when (privorioPruStatus) {
            ConnectionState.NotConnected -> ConnectionStatus.NOT_CONNECTED
            ConnectionState.Connected -> ConnectionStatus.CONNECTED
        }
    }
}
