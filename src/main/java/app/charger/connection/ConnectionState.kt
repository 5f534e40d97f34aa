/*
 * Maps a possibly null data source to a connection state by its runtime type. A Bluetooth facade
 * is checked first and gives Connected(BLUETOOTH), and a cloud facade gives Connected(CLOUD). Null
 * or any other ChargerCapabilities gives NotConnected.
 */
package app.charger.connection

import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import com.privorio.sdk.model.PrivorioConnectionState
import privorio.ConnectionChannel

fun ChargerCapabilities?.toConnectionState(): PrivorioConnectionState {
    return when (this) {
        is ChargerBluetoothFacade -> {
            PrivorioConnectionState.Connected(ConnectionChannel.BLUETOOTH)
        }
        is ChargerSdkFacade -> {
            PrivorioConnectionState.Connected(ConnectionChannel.CLOUD)
        }
        else -> {
            PrivorioConnectionState.NotConnected()
        }
    }
}
