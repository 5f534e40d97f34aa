/*
 * Streams one file to a TCP endpoint as a cold flow of progress values, then reads the receiver's
 * reply until it contains the acknowledgement text. The socket and both streams are kept in fields
 * so that close can release them, whether it is called by HotspotManager.disconnect or at the end
 * of the flow. The connected flag makes close act only once per connection. Any exception is
 * tracked, the resources are closed, and an Error item is emitted in place of the exception.
 */
package app.hotspot5

import app.analytics.Analytics
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.coroutines.CoroutineDispatchers
import app.error.ApiError
import app.hotspot5.model.TransferProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.Socket

class NetworkFileTransferManager(
    private val dispatchers: CoroutineDispatchers,
    private val analytics: Analytics
) {
    companion object {
        private val sendFileErrorEvent = CyraTra("hotspot_socket_error_send_file")
    }

    private var connected: Boolean = false
    /**
     * Set when the acknowledgement arrives; it stops both read loops and is cleared at the start
     * of each send.
     */
    private var fileReceived: Boolean = false
    private var socket: Socket? = null
    private var outputStream: BufferedOutputStream? = null
    private var inputStream: BufferedInputStream? = null

    fun close() {
        if (connected) {
            outputStream?.close()
            inputStream?.close()
            socket?.close()
            connected = false
        }
    }

    fun sendFile(file: File, ip: String, port: Int): Flow<TransferProgress> = flow<TransferProgress> {
        fileReceived = false
        emit(TransferProgress.Progress(0))

        val socket = Socket()
        // The connect call waits at most 10000 ms; a timeout throws and ends up in the catch
        // below.
        socket.connect(InetSocketAddress(ip, port), 10000)

        this@NetworkFileTransferManager.socket = socket
        connected = true

        inputStream = BufferedInputStream(FileInputStream(file), 8192)
        val byte = ByteArray(8192)

        outputStream = BufferedOutputStream(this@NetworkFileTransferManager.socket?.getOutputStream())
        val filesize = file.length().toFloat()

        var progressValue: Int
        var read: Int = 0
        var totalRead: Int = 0

        // Progress is the share of bytes read so far and is emitted before the chunk is written.
        // For a 20000-byte file, the 8192-byte reads give 40, then 81, then 100.
        while (inputStream?.read(byte)?.also { read = it } != -1 && !fileReceived) {
            outputStream?.let { output ->
                totalRead += read
                progressValue = ((totalRead.toFloat() * 100) / filesize).toInt()
                emit(TransferProgress.Progress(progressValue))
                output.write(byte, 0, read)

                output.flush()
            }
        }

        val socketInput = BufferedInputStream(this@NetworkFileTransferManager.socket?.getInputStream())
        var message = ""

        // Read the charger's reply until it acknowledges the received file
        while (socketInput.read(byte).also { read = it } != -1 && !fileReceived) {
            message += String(byte, 0, read)
            if ("FileReceived!" in message) {
                fileReceived = true
                emit(TransferProgress.Complete)
            }
        }

        close()
    }.onCompletion { close() }.distinctUntilChanged().catch { throwable ->
        analytics.track(
            Trace.ErrorTrace(
                error = sendFileErrorEvent,
                params = hashMapOf<String, Any?>().apply {
                    throwable.message?.let { this["error_description"] = it }
                }
            )
        )
        close()
        // An exception without a message is tracked without error_description and is reported with
        // an empty message.
        emit(TransferProgress.Error(ApiError(message = throwable.message.orEmpty())))
    }.flowOn(dispatchers.io)
}
