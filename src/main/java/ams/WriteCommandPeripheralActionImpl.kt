/*
 * Sends a command to a Bluetooth peripheral over GATT in chunks and turns the notified replies
 * into one result callback. writeCommand stores the target, sets the shared pending command and
 * offset, then writes the first chunk. Each further chunk goes out when a write is acknowledged
 * through reportResult, or when a notification arrives through notifyCharacteristic while bytes
 * remain. After the last chunk, notifications are hex-encoded and buffered until a JSON, success,
 * failure or completion rule decides the outcome. Failure text triggers up to three full rewrites
 * before an InvalidCommandResponseException is reported.
 */
package ams

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import app.analytics.events.AnalyticsTracker
import app.analytics.events2.LogLevel
import app.analytics.events2.LogSource
import app.analytics.events2.Trace
import privorio.bluetooth.BleException
import app.ble.gatt.GattCommandSender
import app.bluetooth.JsonTextValidator
import app.command2.containsMarker
import app.command2.describeCharacteristic
import app.command2.hasFailureText
import app.command2.hasSuccessText
import app.gatt.GattAction
import app.gatt.GattState
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import app.text.normalizeText
import app.util5.HexEncoder
import logging.LogHelper
import java.util.UUID
import kotlin.properties.Delegates

class WriteCommandPeripheralActionImpl(private val peripheralTracker: AnalyticsTracker?) : GattCommandSender {

    private var characteristicUuid: String = ""
    private var gattService: BluetoothGattService? = null
    private var command: ByteArray? = null
    private var retryCount = 0
    /**
     * Set when writeCharacteristic is refused five times in a row; isConnected reports false until
     * the next chunk attempt clears it.
     */
    private var writeStalled = false
    /**
     * Holds hex text from several notifications, since one reply can span several callbacks;
     * cleared at each new write and after each reported success.
     */
    private val responseBuffer = StringBuilder()
    /**
     * A no-op until writeCommand supplies a callback, so early notifications report nowhere.
     */
    private var onResult: (OperationResult<BleException, String>) -> Unit = ::ignoreResult

    override val deviceName: String
        get() = responseBuffer.toString()

    override val isConnected get() = !writeStalled
    /**
     * Every non-null assignment, even of the same characteristic object, runs handleResponse on
     * its current value; assigning null does nothing.
     */
    private var observerCharacteristicChanged: BluetoothGattCharacteristic? by Delegates.observable<BluetoothGattCharacteristic?>(null) { _, _, newValue ->
        newValue?.let {
            handleResponse(it.value)
        }
    }
    /**
     * Same pattern for write acknowledgements, routing each non-null result to onWriteStatus.
     */
    private var observerCharacteristicWrite: OperationResult<BleException, BluetoothGattCharacteristic>? by Delegates.observable<OperationResult<BleException, BluetoothGattCharacteristic>?>(null) { _, _, newValue ->
        newValue?.let { onWriteStatus(it) }
    }
    override fun notifyCharacteristic(characteristic: BluetoothGattCharacteristic) {
        observerCharacteristicChanged = characteristic
    }

    override fun reportResult(result: OperationResult<BleException, BluetoothGattCharacteristic>) {
        observerCharacteristicWrite = result
    }

    override fun writeCommand(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        command: ByteArray,
        onResult: (OperationResult<BleException, String>) -> Unit
    ) {
        this.characteristicUuid = characteristicUuid
        this.gattService = gattService
        GattState.action = GattAction.WRITE
        // writeNextChunk reads only the shared pending command and offset, so both must be set
        // before it runs.
        pendingCommand = command
        this.command = command
        this.onResult = onResult
        writeOffset = 0

        // Drops leftover reply text so the new command's response is parsed from an empty buffer.
        responseBuffer.clear()
        writeNextChunk()
    }

    /**
     * Handle a response written back by the charger.
     */
    private fun handleResponse(result: ByteArray) {
        val response = HexEncoder.toHexString(result).normalizeText()
        responseBuffer.append(response)

        // While chunks remain, a notification only pushes the next chunk; its text stays buffered
        // and is judged after the last chunk.
        if (hasPendingCommand()) {
            writeNextChunk()
            return
        }
        // Commands containing the marker are answered once the buffered response is a JSON object
        if (command.containsMarker()) {
            // Until the buffer parses as a JSON object, nothing is reported and the text keeps
            // accumulating; failure text is not checked on this path.
            val data = responseBuffer.toString()
            if (JsonTextValidator.isJsonObject(data)) {
                onResult(responseBuffer.toString().toSuccess())
                responseBuffer.clear()
            }
            return
        }

        if (responseBuffer.hasSuccessText()) {
            retryCount = 0
            onResult(responseBuffer.toString().toSuccess())
            responseBuffer.clear()
        } else if (responseBuffer.hasFailureText()) {
            retryWrite()
        } else {
            // With neither success nor failure text, the reply counts as done if the buffer has a
            // CRLF or at most two characters, or if this notification is part of the command
            // echoed back.
            if (responseBuffer.isResponseComplete() || isCommandEcho(bytes = result)) {
                retryCount = 0
                onResult(responseBuffer.toString().toSuccess())
                responseBuffer.clear()
            } else {
                // The buffer is kept, so the next notification is judged together with it.
                LogHelper.warning("Error analysing response $responseBuffer")
            }
        }
    }

    private fun isCommandEcho(bytes: ByteArray) =
        HexEncoder.toHexString(command).contains(HexEncoder.toHexString(bytes))

    private fun retryWrite() {
        val service = gattService
        val cmd = command
        // retryCount counts resends of this command: failures one to three rewrite it, the fourth
        // reports a timeout instead.
        if (retryCount < 3 && service != null && cmd != null) {
            retryCount += 1

            writeCommand(
                characteristicUuid = characteristicUuid,
                gattService = service,
                command = cmd,
                onResult = onResult
            )
        } else {
            reportTimeout()
        }
    }

    private fun StringBuilder.isResponseComplete() = contains("\r\n") || length <= 2

    private fun hasPendingCommand() = pendingCommand != null

    private fun onWriteStatus(writeStatus: OperationResult<BleException, BluetoothGattCharacteristic>) {
        when (writeStatus) {
            is OperationResult.Failure -> {
                LogHelper.warning("WriteCommandPeripheralActionImpl onCharacteristicWrite error ${writeStatus.error.message}")

                // Dropping the remaining chunks stops the chunking; the error is passed to
                // onResult here.
                pendingCommand = null
                writeOffset = 0
                onResult(writeStatus.error.toFailure())
            }

            is OperationResult.Success -> {
                // A successful write only matters while bytes remain; after the last chunk the
                // reply arrives through notifications.
                if (hasPendingCommand()) {
                    writeNextChunk()
                }
            }
        }
    }

    private fun ignoreResult(@Suppress("UNUSED_PARAMETER") it: OperationResult<BleException, String>) {
    }

    private fun reportTimeout() {
        onResult(BleException.InvalidCommandResponseException.toFailure())
        // Reset after reporting so a later command gets its full three retries.
        retryCount = 0
    }

    private fun reportRangeError(iBegin: Int, iEnd: Int) {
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

    /**
     * Writes the next chunk of the pending command.
     */
    @Synchronized
    private fun writeNextChunk() {
        // set again only when the write keeps failing
        writeStalled = false
        val localCommand: ByteArray? = pendingCommand
        if (localCommand == null) {
            LogHelper.debug("Command to write was null!")
            writeOffset = 0
            return
        }

        val iMaxLength = localCommand.size
        val iMinLength = writeOffset
        var iEnd = iMaxLength
        // Caps each chunk at GattState.payloadSize: for a 50-byte command and payload size 20,
        // offsets 0, 20 and 40 give chunks ending at 20, 40 and 50.
        if (iEnd - iMinLength > GattState.payloadSize) iEnd = iMinLength + GattState.payloadSize
        val characteristic = gattService?.getCharacteristic(UUID.fromString(characteristicUuid))
        if (characteristic != null) {
            // The default write type asks the peripheral to acknowledge each write; that
            // acknowledgement comes back through reportResult and drives the next chunk.
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            if (iEnd > iMinLength) {
                characteristic.value = localCommand.copyOfRange(
                    fromIndex = iMinLength,
                    toIndex = iEnd
                )
            } else {
                // Reached when the offset is at or past the end, for example for an empty command;
                // a zero-length value is written after tracking the offsets.
                reportRangeError(iMinLength, iEnd)
                characteristic.value = localCommand.copyOfRange(
                    fromIndex = iEnd,
                    toIndex = iEnd
                )
            }

            val gatt = GattState.gatt
            if (gatt != null) {
                try {
                    var retry = 0
                    // A false return means the write was not started; it is tried up to five
                    // times, with 10 ms pauses, before a timeout is reported.
                    while (!gatt.writeCharacteristic(characteristic)) {
                        LogHelper.warning("An error occurred writing to the characteristic $characteristicUuid")
                        retry += 1
                        if (retry == 5) {
                            writeStalled = true
                            reportTimeout()
                            return
                        }
                        Thread.sleep(10)
                    }
                } catch (securityException: SecurityException) {
                    // A missing Bluetooth permission ends the command: the failure is reported and
                    // the shared pending state is cleared.
                    onResult(
                        BleException.GattSecurityException(
                            "WriteCommandAms.writeCharacteristic(${characteristic.describeCharacteristic()})",
                            securityException
                        ).toFailure()
                    )
                    pendingCommand = null
                    writeOffset = 0
                    return
                }

                // In the 50-byte example, ends 20 and 40 advance the offset; end 50 clears the
                // pending command, which tells handleResponse the write is finished.
                if (localCommand.size > iEnd) {
                    writeOffset = iEnd
                } else {
                    writeOffset = 0
                    pendingCommand = null
                }
            } else {
                LogHelper.warning("WriteCommandPeripheralAction bluetooth gatt not found")
                onResult(BleException.GattNotFoundException.toFailure())
            }
        } else {
            LogHelper.warning("WriteCommandPeripheralAction characteristic not found")
            onResult(BleException.CharacteristicNotFoundException.toFailure())
        }
    }

    /**
     * Held in the companion object, so the offset and pending command are shared by every instance
     * of this class.
     */
    companion object {
        private var writeOffset = 0
        private var pendingCommand: ByteArray? = null
    }
}
