/*
 * Coordinates joining a Wi-Fi hotspot, watching its connection state and sending a file over a
 * socket on it. It does this by delegating to the request builder, the network callback and the
 * transfer manager.
 */
package app.hotspot5

import app.coroutines.CoroutineDispatchers
import app.hotspot2.NetworkConnectionMapper
import app.hotspot5.model.ConnectionState
import app.hotspot5.model.TransferProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.io.File

internal class HotspotManager(
    private val networkRequestBuilder: WifiRequestBuilder,
    private val networkConnectionListener: HotspotNetworkCallback,
    private val networkFileTransferManager: NetworkFileTransferManager,
    private val mapper: NetworkConnectionMapper,
    private val dispatchers: CoroutineDispatchers
) {

    /**
     * Closes any open socket transfer first, then unbinds the process and unregisters the
     * callback, and last, only before Android Q, makes Wi-Fi reconnect.
     */
    fun disconnect() {
        networkFileTransferManager.close()
        networkConnectionListener.disconnect()
        networkRequestBuilder.reconnectLegacy()
    }

    /**
     * Upstream collection and the mapping of each raw state run on the IO dispatcher.
     */
    fun observeConnectionState(): Flow<ConnectionState> =
        networkConnectionListener.state.map { mapper.mapConnectionState(it) }
            .flowOn(dispatchers.io)

    fun connect(ssid: String, password: String) {
        val request = networkRequestBuilder.buildRequest(ssid, password)
        networkConnectionListener.connect(request)
    }

    fun sendFile(file: File, ip: String, port: Int): Flow<TransferProgress> {
        return networkFileTransferManager.sendFile(file, ip, port)
    }
}
