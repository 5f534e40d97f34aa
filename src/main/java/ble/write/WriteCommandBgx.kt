/*
 * Sends a command to a peripheral over GATT in chunks and collects its text reply, as a
 * GattCommandSender. writeCommand stores the target characteristic, service and callback,
 * announces a receive window with an opcode-0 fast-ack write, and then starts writeNextChunk. Each
 * successful write to an RX characteristic sends the next chunk, limited by GattState.payloadSize
 * and by a flow window that the peripheral sets or grows through RX notifications. TX
 * notifications are appended to responseBuilder, checked for a complete reply, and acknowledged
 * with an opcode-1 fast-ack write. The unsent command and its offset live in the companion object,
 * so every instance shares them.
 */
package ble.write

import app.command2.describeCharacteristic
import app.command2.hasFailureText
import app.command2.hasSuccessText
import app.command2.isRxCharacteristic
import app.command2.isTxCharacteristic
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import app.ble.gatt.GattCommandSender
import privorio.bluetooth.BleException
import privorio.bluetooth.BleConstants
import app.gatt.GattAction
import app.gatt.GattState
import app.bluetooth.JsonTextValidator
import logging.LogHelper
import app.command2.containsMarker
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import app.analytics.events.AnalyticsTracker
import java.util.UUID
import kotlin.properties.Delegates

class WriteCommandBgx(
    private val peripheralTracker: AnalyticsTracker?
) : GattCommandSender {

    /**
     * Does nothing until writeCommand replaces it, and is replaced again on each retry.
     */
    private var onResult: (OperationResult<out BleException, String>) -> Unit = { }
    private val responseBuilder = StringBuilder()
    private var hasError: Boolean = false
    private var gattService: BluetoothGattService? = null
    private var characteristicUuid: String? = null
    private var command: ByteArray? = null
    /**
     * Bytes the peripheral currently allows to be written. handleFlowControl sets or increases it,
     * and each accepted chunk decreases it. At zero or below, no chunk is written.
     */
    private var flowWindow = 0
    /**
     * Used only by opcode-1 acknowledgements, where it is reset to 0 once it exceeds 4096.
     */
    private var rxByteCount = 0
    /**
     * Counts resends after a failure reply. retryWrite allows three, and a success reply or
     * reportWriteFailure sets it back to 0.
     */
    private var retryCount = 0

    /**
     * Assigning any non-null value runs handleCharacteristicChanged at once on the assigning
     * thread, even when the same characteristic object is assigned again.
     */
    private var observerCharacteristicChanged: BluetoothGattCharacteristic? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let {
            handleCharacteristicChanged(it)
        }
    }

    /**
     * Assigning any non-null result runs handleWriteResult synchronously on the assigning thread.
     */
    private var observerCharacteristicWrite: OperationResult<out BleException, BluetoothGattCharacteristic>? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let {
            handleWriteResult(it)
        }
    }

    companion object {
        /**
         * These belong to the companion, so all instances share them, and a writeCommand on one
         * instance replaces another instance's pending command.
         */
        private var pendingCommand: ByteArray? = null
        private var pendingOffset = 0
    }

    /**
     * Returns the reply text gathered so far, which is empty after writeCommand and after each
     * delivered reply.
     */
    override val deviceName: String
        get() = responseBuilder.toString()

    /**
     * Becomes false only when writeNextChunk fails five write attempts, and writeCommand makes it
     * true again.
     */
    override val isConnected: Boolean
        get() = !hasError

    override fun notifyCharacteristic(characteristic: BluetoothGattCharacteristic) {
        observerCharacteristicChanged = characteristic
    }

    override fun reportResult(result: OperationResult<BleException, BluetoothGattCharacteristic>) {
        observerCharacteristicWrite = result
    }

    /**
     * RX notifications carry flow-control updates and TX notifications carry reply text. Any other
     * characteristic is only logged.
     */
    private fun handleCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        when {
            characteristic.isRxCharacteristic() -> handleFlowControl(characteristic)
            characteristic.isTxCharacteristic() -> handleNotifyCharacteristic(characteristic)
            else -> LogHelper.warning("onCharacteristicChanged ${characteristic.describeCharacteristic()} not treated")
        }
    }

    private fun handleWriteResult(result: OperationResult<out BleException, BluetoothGattCharacteristic>) {
        when (result) {
            is OperationResult.Success -> {
                // Only writes to an RX characteristic move the command forward, and success
                // results for other characteristics are ignored.
                if (result.value.isRxCharacteristic()) {
                    writeNextChunk()
                }
            }

            is OperationResult.Failure -> {
                LogHelper.warning("WriteCommandBGXActionImpl onCharacteristicWrite error ${result.error.message}")
                // A failed write drops the rest of the command and reports the failure to
                // onResult.
                pendingCommand = null
                pendingOffset = 0
                onResult(result.error.toFailure())
            }
        }
    }

    /**
     * Handles notification callbacks in the process-and-forward pattern:
     * 1. Append data to buffer
     * 2. Check if response is complete
     * 3. Forward to client if complete
     * 4. Update BLE flow control
     */
    private fun handleNotifyCharacteristic(characteristic: BluetoothGattCharacteristic) {
        val receivedData = characteristic.getStringValue(0)
        // The acknowledged count is the string's length in characters, taken before the text is
        // appended.
        val receivedBytesCount = receivedData.length
        responseBuilder.append(receivedData)

        // Commands with the marker wait until the whole buffer forms a JSON object and never check
        // the success or failure text. Until then the text keeps accumulating.
        when {
            command.containsMarker() -> {
                if(JsonTextValidator.isJsonObject(responseBuilder.toString())){
                    onResult(responseBuilder.toString().toSuccess())
                    responseBuilder.clear()
                }
            }

            responseBuilder.hasSuccessText() -> {
                retryCount = 0
                onResult(responseBuilder.toString().toSuccess())
                responseBuilder.clear()
            }

            responseBuilder.hasFailureText() -> retryWrite()
        }

        // Every notification is acknowledged, whether or not it completed a reply.
        writeFastAckRxBytes(1, receivedBytesCount)
    }

    private fun retryWrite() {
        // With retryCount at 0, 1 or 2 the command is resent, and the fourth failure reply reports
        // failure. Each resend goes through writeCommand, which restarts at offset 0 and clears
        // the reply buffer.
        if (retryCount < 3) {
            gattService?.let { service ->
                command?.let {
                    retryCount++
                    writeCommand(characteristicUuid.orEmpty(), service, it, onResult)
                } ?: reportWriteFailure()

            } ?: reportWriteFailure()
        } else {
            reportWriteFailure()
        }
    }

    private fun reportWriteFailure() {
        onResult(BleException.InvalidCommandResponseException.toFailure())
        // Resets the counter so the next command starts with the full retry budget.
        retryCount = 0
    }

    /**
     * Only records a trace, and the pending command and offset stay as they were.
     */
    private fun reportCopyError(iBegin: Int, iEnd: Int) {
        peripheralTracker?.analytics?.track(
            Trace.LogTrace(
                "WriteCommandPeripheralActionImpl copyOfRange error",
                LogLevel.VerboseLevel,
                LogSource.SdkSource,
                null,
                mapOf("iBegin" to iBegin, "iEnd" to iEnd)
            )
        )
    }

    private fun reportFastAckError() {
        peripheralTracker?.analytics?.track(
            Trace.LogTrace(
                "WriteCommandPeripheralActionImpl updateFastAckRxBytes GattService is null",
                LogLevel.VerboseLevel,
                LogSource.SdkSource,
                null
            )
        )
    }

    // fastAckRxBytes:
    // Writes three bytes to the TX characteristic: the opcode followed by
    // a little-endian 16-bit byte count.
    private fun writeFastAckRxBytes(opcode: Int, rxbytes: Int) {
        // Without a stored service nothing is written and only a trace is recorded.
        gattService?.let {
            val txCharacteristic =
                it.getCharacteristic(UUID.fromString(BleConstants.BgExpressBleService.txCharacteristicUuid))

            // Opcode 0 sends rxbytes unchanged, which is 32767 from writeCommand. Opcode 1 sends
            // rxbytes plus rxByteCount, or, once rxByteCount exceeds 4096, sends that count alone
            // and resets it. Any other opcode sends 0.
            val rxBuffer = when (opcode) {
                0 -> rxbytes

                1 -> {
                    val previousCount = rxByteCount
                    if (previousCount > 4096) {
                        rxByteCount = 0
                        previousCount
                    } else {
                        rxbytes + previousCount
                    }
                }

                else -> 0
            }

            // Packs the count little-endian, so 32767 (0x7FFF) becomes [opcode, 0xFF, 0x7F], and
            // bits above 16 are dropped.
            val bytesAvailable = ByteArray(3).apply {
                this[0] = opcode.toByte()
                this[1] = (rxBuffer and 0xff).toByte()
                this[2] = ((rxBuffer and 0xff00) shr 8).toByte()
            }

            txCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            txCharacteristic?.value = bytesAvailable

            GattState.gatt?.let { gatt ->
                var numberOfTries = 0

                try {
                    // writeCharacteristic returns false when the stack cannot start the write.
                    // That gives five attempts with 10 ms sleeps between them, blocking the
                    // calling thread, after which it only logs.
                    while (!gatt.writeCharacteristic(txCharacteristic)) {
                        numberOfTries++
                        if (numberOfTries == 5) {
                            LogHelper.warning("WriteCharacteristic Write of fastAckRxBytes: ERROR.")
                            break
                        } else {
                            Thread.sleep(10L)
                        }
                    }
                } catch (e: SecurityException) {
                    // A SecurityException is reported as a failure while the pending command is
                    // kept.
                    onResult(
                        BleException.GattSecurityException(
                            "WriteCommandBgx.updateFastAckRxBytes(${txCharacteristic.describeCharacteristic()})",
                            e
                        ).toFailure()
                    )
                }
            }
        } ?: reportFastAckError()
    }

    private fun handleFlowControl(characteristic: BluetoothGattCharacteristic) {
        val value = characteristic.value
        // Only a 3-byte value is handled: an opcode followed by a little-endian 16-bit count, so
        // [1, 0x00, 0x01] grows the window by 256. Other lengths and opcodes are ignored.
        if (value.size == 3) {
            val optcode = value[0]
            val unit = (value[1].toInt() and 0xff) or
                    ((value[2].toInt() and 0xff) shl 8)

            // Opcode 0 sets the flow window and opcode 1 grows it; either resumes
            // writing if the window had been used up.
            when (optcode) {
                0.toByte() -> {
                    val wasBlocked = flowWindow <= 0
                    flowWindow = unit
                    if (wasBlocked && unit > 0) {
                        writeNextChunk()
                    }
                }

                1.toByte() -> {
                    val wasBlocked = flowWindow <= 0
                    flowWindow += unit
                    if (wasBlocked) {
                        // Resumes 200 ms later on the current thread's looper, and myLooper()!!
                        // throws if that thread has no looper.
                        Handler(Looper.myLooper()!!).postDelayed({ writeNextChunk() }, 200L)
                    }
                }
            }
        }
    }

    /**
     * Writes the next chunk of the pending command, limited by the payload size
     * and by the flow control window granted by the peripheral.
     */
    @Synchronized
    private fun writeNextChunk() {
        // With no pending command, only the offset is reset.
        pendingCommand?.let { command ->
            val offset = pendingOffset
            val maxPacketSize = GattState.payloadSize

            // Calculate chunk boundaries
            val iBegin = offset
            // Example: with payloadSize 20, a 45-byte command and offset 40, iEnd 60 is clamped to
            // 45, and a window of 3 then cuts it to 43.
            var iEnd = iBegin + maxPacketSize
            if (iEnd > command.size) {
                iEnd = iBegin + (command.size - iBegin)
            }

            // Adjust chunk size to respect flow control window
            while (iEnd - iBegin > flowWindow) {
                // Runs at most once. A window of zero or below leaves iEnd at or under iBegin, so
                // nothing is sent.
                iEnd = iBegin + flowWindow
            }

            // Write the chunk
            gattService?.getCharacteristic(UUID.fromString(characteristicUuid))?.let { writeCharacteristic ->
                writeCharacteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

                // A zero window writes nothing; a later window update resumes writing.
                val chunk = if (iEnd > iBegin) {
                    command.copyOfRange(iBegin, iEnd)
                } else {
                    // No room left in the flow window: wait for the peripheral
                    reportCopyError(iBegin, iEnd)
                    return
                }

                writeCharacteristic.value = chunk

                GattState.gatt?.let { gatt ->
                    var numberOfTries = 0

                    try {
                        // Same five-attempt loop as the fast ack. After the fifth failure,
                        // hasError is set and failure is reported, while pendingCommand and
                        // pendingOffset keep their values.
                        while (!gatt.writeCharacteristic(writeCharacteristic)) {
                            numberOfTries++
                            if (numberOfTries == 5) {
                                hasError = true
                                LogHelper.warning("An error occurred writing to the characteristic ${writeCharacteristic.describeCharacteristic()}")
                                reportWriteFailure()
                                return
                            }
                            Thread.sleep(10L)
                        }
                    } catch (e: SecurityException) {
                        onResult(
                            BleException.GattSecurityException(
                                "WriteCommandBgx.writeCharacteristic(${writeCharacteristic.describeCharacteristic()})",
                                e
                            ).toFailure()
                        )
                        pendingCommand = null
                        pendingOffset = 0
                        return
                    }

                    // The window shrinks only after the stack has accepted the write.
                    flowWindow -= iEnd - iBegin

                    // The next chunk is not sent here. It follows from handleWriteResult when this
                    // write's success callback arrives.
                    if (command.size > iEnd) { // a chunk has been sent
                        pendingOffset = iEnd
                    } else { // everything has been sent
                        pendingOffset = 0
                        pendingCommand = null
                    }

                } ?: run {
                    LogHelper.warning("WriteCommandPeripheralAction bluetooth gatt not found")
                    onResult(BleException.GattNotFoundException.toFailure())
                }
            } ?: run {
                LogHelper.warning("WriteCommandPeripheralAction characteristic not found")
                onResult(BleException.CharacteristicNotFoundException.toFailure())
            }
        } ?: run {
            pendingOffset = 0
        }
    }

    /**
     * Steps run in order: reset the error flag, store the target and callback, mark
     * GattAction.WRITE, and start at offset 0. Then it announces the window, pauses, and writes
     * the first chunk. flowWindow and retryCount are not reset, so the first chunk is limited by
     * whatever window the peripheral last granted.
     */
    override fun writeCommand(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        command: ByteArray,
        onResult: (OperationResult<BleException, String>) -> Unit
    ) {
        this.hasError = false
        this.characteristicUuid = characteristicUuid
        this.gattService = gattService
        GattState.action = GattAction.WRITE
        pendingCommand = command
        this.command = command
        this.onResult = onResult
        pendingOffset = 0
        // Clear the response buffer
        responseBuilder.clear()
        // Update the server to be able to send up to 32767 bytes
        writeFastAckRxBytes(0, 32767)
        // Blocks the calling thread for 5 ms between the fast-ack write and the first chunk.
        Thread.sleep(5)
        // call to write command which in turns will call write characteristic
        writeNextChunk()
    }
}
