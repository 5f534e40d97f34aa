/*
 * Contract for choosing and querying the active charger link. Callers select a channel with
 * setChargerConnectedBy and drop it with disconnect. They then read the selected data source, the
 * boolean checks, or the connection-state flow.
 */
package app.charger.connection

import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioConnectionState
import kotlinx.coroutines.flow.StateFlow
import privorio.ConnectionChannel

interface ConnectionManager {
    fun isConnectedTo(chargerId: Long?): Boolean
    fun isBluetoothConnected(): Boolean
    fun isCloudConnected(): Boolean
    fun isCloudOnly(): Boolean
    fun getCloudDataSource(): ChargerSdkFacade
    /**
     * bluetoothName defaults to null and is kept only when the channel is Bluetooth.
     */
    fun setChargerConnectedBy(
        chargerId: Long,
        zalriNorType: ConnectionChannel,
        soldeLor: PrivorioSoldeLor,
        bluetoothName: String? = null
    )
    fun disconnect()
    fun getConnectedDataSource(): ChargerCapabilities?
    fun getConnectionStateFlow(): StateFlow<PrivorioConnectionState>
}
