/*
 * Sends a command to a BLE characteristic in chunks no larger than GattState.payloadSize, then
 * gathers the hex-encoded notifications that follow into one reply for the caller's callback.
 * writeCommand stores the target and the command and writes the first chunk. Later chunks go out
 * when a successful write arrives through reportResult, or when a notification arrives through
 * notifyCharacteristic while bytes remain. Once every chunk is sent, each notification is appended
 * to the buffer and checked for a JSON object, an OK reply or an ERROR reply. The pending bytes
 * and the write offset live in the companion object, so all instances share one write in progress.
 */
package app.bluetooth.command

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import app.analytics.events.AnalyticsTracker
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.ble.gatt.GattCommandSender
import app.bluetooth.JsonTextValidator
import app.command2.containsMarker
import app.command2.describeCharacteristic
import app.gatt.GattAction
import app.gatt.GattState
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.text.normalizeText
import app.util5.HexEncoder
import privorio.bluetooth.BleException
import logging.LogHelper
import java.util.UUID
import kotlin.properties.Delegates

class NinaWriteCommand(private val peripheralTracker: AnalyticsTracker?) : GattCommandSender {

    /**
     * Set by writeCommand and read on every writeNextChunk call to look up the target
     * characteristic again.
     */
    private var gattService: BluetoothGattService? = null
    private var characteristicUuid: String? = null

    /**
     * Keeps the message received as a result of writing the command to the charger.
     */
    private val responseBuffer = StringBuilder()
    /**
     * Callback for the current command; it starts as a no-op, so results produced before any
     * writeCommand call go nowhere.
     */
    private var onResult: (PrivorioResult<BleException, String>) -> Unit
    /**
     * Reset to zero after an OK reply and in reportTimeout.
     */
    private var errorCount = 0
    /**
     * Kept after all chunks are sent so that replies can be matched against the command's text.
     */
    private var command: ByteArray? = null
    /**
     * Set when five write attempts in a row are refused and cleared at the start of each chunk
     * write; isConnected reads it.
     */
    private var writeFailed = false
    override val isConnected: Boolean
        get() = !writeFailed
    /**
     * Returns whatever reply text is buffered at the moment.
     */
    override val deviceName: String
        get() = responseBuffer.toString()

    init {
        this.onResult = {}
    }

    /**
     * Every assignment runs the callback, even a repeat of the same characteristic; a null value
     * is ignored.
     */
    private var observerCharacteristicChanged by Delegates.observable<BluetoothGattCharacteristic?>(null) { _, _, characteristic ->
        characteristic?.let { onDataReceived(it.value) }
    }
    /**
     * Each write status assigned through reportResult is passed to onWriteStatus; null is ignored.
     */
    private var observerCharacteristicWrite by Delegates.observable<PrivorioResult<BleException, BluetoothGattCharacteristic>?>(
        null
    ) { _, _, writeStatus ->
        writeStatus?.let { onWriteStatus(it) }
    }

    override fun writeCommand(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        command: ByteArray,
        onResult: (PrivorioResult<BleException, String>) -> Unit
    ) {
        this.characteristicUuid = characteristicUuid
        this.gattService = gattService
        // Marks the shared GATT state as writing before the first chunk goes out.
        GattState.action = GattAction.WRITE
        pendingData = command
        this.command = command
        this.onResult = onResult
        // Starts this command at byte zero with an empty reply buffer, so text left from an
        // earlier command cannot match.
        writeOffset = 0
        responseBuffer.clear()
        writeNextChunk()
    }

    override fun notifyCharacteristic(characteristic: BluetoothGattCharacteristic) {
        observerCharacteristicChanged = characteristic
    }

    override fun reportResult(result: PrivorioResult<BleException, BluetoothGattCharacteristic>) {
        observerCharacteristicWrite = result
    }

    private fun hasPendingData() = pendingData != null
    /**
     * A reply counts as an error only if it contains ERROR and also contains the command's bytes
     * read as a string.
     */
    private fun hasError(buffer: StringBuilder) =
        buffer.toString().contains("ERROR") && command?.let { buffer.toString().contains(String(it)) } == true

    private fun hasOkResponse(buffer: StringBuilder) =
        command != null && buffer.toString().contains("OK") && buffer.toString().contains(String(command!!))

    private fun onDataReceived(result: ByteArray) {
        val valueString = HexEncoder.toHexString(result).normalizeText()
        responseBuffer.append(valueString)
        // Order matters: while chunks remain, a notification only triggers the next write. The
        // JSON check runs before the OK and ERROR checks, and a match clears the buffer for the
        // next reply. Text that matches nothing stays buffered and is checked again with the next
        // notification.
        when {
            hasPendingData() -> writeNextChunk()
            command.containsMarker() && JsonTextValidator.isJsonObject(responseBuffer.toString()) -> {
                onResult(responseBuffer.toString().toSuccess())
                responseBuffer.clear()
            }

            hasOkResponse(responseBuffer) -> {
                errorCount = 0
                onResult(responseBuffer.toString().toSuccess())
                responseBuffer.clear()
            }

            // An ERROR reply is reported as InvalidCommandResponseException through reportTimeout.
            hasError(responseBuffer) -> reportTimeout()
            else -> LogHelper.debug("PrivorioCallback response not treated with value: $responseBuffer")
        }
    }

    private fun onWriteStatus(writeStatus: PrivorioResult<BleException, BluetoothGattCharacteristic>) {
        when (writeStatus) {
            is PrivorioResult.Failure -> {
                LogHelper.warning("WriteCommandNinaPeripheralActionImpl onCharacteristicWrite error ${writeStatus.error.message}")
                // A failed write drops the remaining chunks and sends the failure as the result.
                pendingData = null
                writeOffset = 0
                onResult(writeStatus.error.toFailure())
            }

            is PrivorioResult.Success -> {
                // After the last chunk nothing happens here; the reply arrives through
                // onDataReceived.
                if (hasPendingData()) writeNextChunk()
            }
        }
    }

    /**
     * Serves both an ERROR reply and five refused writes.
     */
    private fun reportTimeout() {
        onResult(BleException.InvalidCommandResponseException.toFailure())
        errorCount = 0
    }


    /**
     * Logs the chunk bounds to analytics when the computed range is empty.
     */
    private fun reportRangeError(iBegin: Int, iEnd: Int) {
        peripheralTracker?.analytics?.track(
            Trace.LogTrace(
                "WriteCommandPeripheralActionImpl copyOfRange error",
                LogLevel.VerboseLevel,
                source = LogSource.SdkSource,
                params = mapOf(
                    "iBegin" to iBegin,
                    "iEnd" to iEnd
                )
            )
        )
    }

    /**
     * Writes the next payload-sized chunk of the pending command, retrying the write up to five times.
     */
    @Synchronized
    private fun writeNextChunk() {
        writeFailed = false
        pendingData?.let { command ->
            val iBegin = writeOffset
            var iEnd = command.size
            // Example: with payloadSize 20 and a 50-byte command, the chunks are bytes 0–20, 20–40
            // and 40–50.
            if (iEnd - iBegin > GattState.payloadSize) {
                iEnd = iBegin + GattState.payloadSize
            }
            val characteristic = gattService
                ?.getCharacteristic(UUID.fromString(characteristicUuid))?.apply {
                    writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                }
            if (characteristic != null) {
                // An empty range, such as an empty command where both bounds are 0, is logged and
                // an empty value is written.
                characteristic.value = if (iEnd > iBegin) {
                    command.copyOfRange(iBegin, iEnd)
                } else {
                    reportRangeError(iBegin, iEnd)
                    command.copyOfRange(iEnd, iEnd)
                }
                GattState.gatt?.apply {
                    try {
                        var errorCount = 0
                        // writeCharacteristic returns false when the stack refuses the write. The
                        // loop counts refusals in its own local variable and sleeps 10 ms on the
                        // calling thread between tries. It gives up on the fifth refusal, so there
                        // are at most four sleeps.
                        while (!writeCharacteristic(characteristic)) {
                            LogHelper.warning("An error occurred writing to the characteristic $characteristicUuid")
                            errorCount++
                            if (errorCount == 5) {
                                writeFailed = true
                                reportTimeout()
                                return
                            }
                            Thread.sleep(10L)
                        }
                    } catch (se: SecurityException) {
                        onResult(
                            BleException.GattSecurityException(
                                "WriteCommandNina.writeCharacteristic(${
                                    characteristic.describeCharacteristic()
                                })",
                                se
                            ).toFailure()
                        )
                        pendingData = null
                        writeOffset = 0
                        return
                    }
                    // Moves the shared offset to the next chunk. After the last chunk it clears
                    // pendingData, so hasPendingData turns false and onDataReceived treats later
                    // notifications as the reply.
                    if (command.size > iEnd) {
                        writeOffset = iEnd
                    } else {
                        writeOffset = 0
                        pendingData = null
                    }
                }
                    ?: run {
                        LogHelper.warning("WriteCommandPeripheralAction bluetooth gatt not found")
                        onResult(BleException.GattNotFoundException.toFailure())
                    }
            } else {
                LogHelper.warning("WriteCommandPeripheralAction characteristic not found")
                onResult(BleException.CharacteristicNotFoundException.toFailure())
            }
        } ?: LogHelper.debug("Command to write was null!").also { writeOffset = 0 }
    }

    companion object {
        /**
         * Kept in the companion, so these values are shared by every NinaWriteCommand instance.
         */
        private var pendingData: ByteArray? = null
        private var writeOffset: Int = 0
    }
}
