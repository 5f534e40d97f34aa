package softwareupdate.data

import app.hotspot5.model.ConnectionState
import app.hotspot5.model.TransferProgress
import kotlinx.coroutines.flow.Flow
import java.io.File

/** The phone's link to the charger's update hotspot: joining its Wi-Fi network, sending the charger a file over it, leaving it. */
interface HotspotConnectionManager {
    fun connect(ssid: String, password: String)

    fun observeConnectionState(): Flow<ConnectionState>

    fun sendFile(file: File, ip: String, port: Int): Flow<TransferProgress>

    fun disconnect()
}
