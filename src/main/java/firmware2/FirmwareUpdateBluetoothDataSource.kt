/*
 * Runs a charger firmware update over Bluetooth, sending every command and data chunk through a
 * single gateway. Reading the name resets the gateway, enters command mode, sends two set commands
 * and returns the reply to "get ua b". The update is a cold flow that branches on module type:
 * NINA and UNKNOWN emit one error, while BGX and AMS enter command mode, send their own command
 * batch, then stream the kernel and then the firmware in fixed-size padded chunks, emitting
 * progress as they go. Cancelling sends three commands in order and stops at the first failure.
 */
package firmware2

import app.result.onFailure
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toUnit
import app.result.flatMap
import app.text.bytesToText
import charger.status3.ChargerMode
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import firmwareupdate.FirmwareUpdateProgress
import privorio.bluetooth.BluetoothModule

internal class FirmwareUpdateBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : FirmwareUpdateRepository {

    /**
     * Any failing step returns ChargerReboot and drops the gateway's own error, so callers cannot
     * tell which step failed.
     */
    override suspend fun getBluetoothName(): PrivorioResult<SdkInternalDomainError, String> {
        bluetoothGateway.reset()
        delay(100L)
        bluetoothGateway.setMode(ChargerMode.COMMAND_MODE)
            .onFailure { return PrivorioResult.failure(SdkInternalDomainError.ChargerReboot) }
        bluetoothGateway.sendCommand("set sy c p 0")
            .onFailure { return PrivorioResult.failure(SdkInternalDomainError.ChargerReboot) }
        bluetoothGateway.sendCommand("set sy c e 0")
            .onFailure { return PrivorioResult.failure(SdkInternalDomainError.ChargerReboot) }

        // A successful reply is passed through unchanged as the name.
        return when (val result = bluetoothGateway.sendCommand("get ua b")) {
            is PrivorioResult.Failure -> PrivorioResult.failure(SdkInternalDomainError.ChargerReboot)
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    /**
     * Nothing is sent until the flow is collected, and each new collection runs the whole sequence
     * again from the module check.
     */
    override fun observeUpdateProgress(
        bluetoothName: String,
        kernelFile: String,
        firmwareFile: String
    ): Flow<FirmwareUpdateProgress> = flow {
        when (bluetoothGateway.getDeviceType(bluetoothName)) {
            BluetoothModule.NINA -> {
                emit(FirmwareUpdateProgress.Error(SdkInternalDomainError.ChargerFirmwareUpdate))
            }

            BluetoothModule.BGX -> {
                // If command mode cannot be set, the flow emits BusModeChange and ends before any
                // module command or data is sent.
                bluetoothGateway.setMode(ChargerMode.COMMAND_MODE)
                    .onFailure {
                        emit(FirmwareUpdateProgress.Error(SdkInternalBluetoothError.BusModeChange))
                        return@flow
                    }
                // The batch's command results are not checked, so streaming starts even if some of
                // them failed.
                updateProcessForBgxBleModules()
                updateFirmware(
                    this,
                    kernelFile,
                    firmwareFile
                )
            }

            BluetoothModule.AMS -> {
                bluetoothGateway.setMode(ChargerMode.COMMAND_MODE)
                    .onFailure {
                        emit(FirmwareUpdateProgress.Error(SdkInternalBluetoothError.BusModeChange))
                        return@flow
                    }
                updateProcessForZentriBleModules()
                updateFirmware(
                    this,
                    kernelFile,
                    firmwareFile
                )
            }

            BluetoothModule.UNKNOWN -> {
                emit(FirmwareUpdateProgress.Error(SdkInternalDomainError.DradaVio))
            }
        }

    }

    private suspend fun updateFirmware(
        collector: FlowCollector<FirmwareUpdateProgress>,
        kernelFile: String,
        firmwareFile: String,
    ) {
        // On failure the gateway's own error is emitted and the method returns before the upgrade
        // marker is sent.
        bluetoothGateway.setMode(ChargerMode.STREAM_MODE).onFailure {
            collector.emit(FirmwareUpdateProgress.Error(it))
            SdkInternalDomainError.ChargerFirmwareUpdate.toFailure()
            return
        }
        // Start upgrade mode
        bluetoothGateway.sendRawData("A")

        // Send the kernel in chunks of KERNEL_MTU characters
        val kernelWords = kernelFile.split(Regex("\\s+"))
        // Removing all whitespace makes chunk boundaries count data characters only, e.g. "AB
        // CD\nEF" becomes "ABCDEF".
        val kernelData = kernelWords.joinToString("")


        // Progress is the chunk's start as a percentage, e.g. 70 characters gives 0, 45 and 91,
        // then 100 after the loop. Empty data skips the loop, so there is no division by zero.
        for (startIndex in 0 until kernelData.length step KERNEL_MTU) {
            if (startIndex < kernelData.length) {
                // For 70 characters, the chunk at 64 takes characters 64 to 69 and is padded with
                // '0' to 32 characters.
                val buf = getPackage(startIndex, getEndIndex(startIndex, KERNEL_MTU, kernelData), KERNEL_MTU, kernelData)
                bluetoothGateway.sendRawData(buf.bytesToText())
            }
            collector.emit(FirmwareUpdateProgress.KernelProgress(startIndex * 100 / kernelData.length))
        }

        collector.emit(FirmwareUpdateProgress.KernelProgress(100))
        collector.emit(FirmwareUpdateProgress.KernelCompleted)
        // The second switch to stream mode is not checked, and the 500 ms pause comes before the
        // marker for the firmware phase.
        bluetoothGateway.setMode(ChargerMode.STREAM_MODE)
        delay(500L)

        bluetoothGateway.sendRawData("A")

        // Send the firmware in chunks of FILE_MTU characters
        val firmwareWords = firmwareFile.split(Regex("\\s+"))
        val firmwareData = firmwareWords.joinToString("")

        // Works like the kernel loop but with 2048-character chunks and Progress events instead of
        // KernelProgress.
        for (startIndex in 0 until firmwareData.length step FILE_MTU) {
            if (startIndex < firmwareData.length) {
                val buf = getPackage(startIndex, getEndIndex(startIndex, FILE_MTU, firmwareData), FILE_MTU, firmwareData)
                bluetoothGateway.sendRawData(buf.bytesToText())
            }
            collector.emit(FirmwareUpdateProgress.Progress(startIndex * 100 / firmwareData.length))
        }
        collector.emit(FirmwareUpdateProgress.Progress(100))
        collector.emit(FirmwareUpdateProgress.Completed)
    }

    // Returns the chunk starting at startIndex; the last chunk is padded with '0' up to sizePackage
    private fun getPackage(startIndex: Int, endIndex: Int, sizePackage: Int, bytes: String): String {
        // The test packageEnd > length - 1 also catches a chunk that ends exactly at the end; e.g.
        // length 64 from start 32 gives 32 characters, and padEnd then adds nothing.
        val packageEnd = startIndex + sizePackage
        return if (packageEnd > bytes.length - 1)
            bytes.substring(startIndex, endIndex).padEnd(sizePackage, '0')
        else
            bytes.substring(startIndex, packageEnd)
    }

    private fun getEndIndex(startIndex: Int, sizePackage: Int, bytes: String): Int {
        val packageEnd = startIndex + sizePackage
        // Uses the same threshold as getPackage, so substring never goes past the end of the
        // string.
        return if (packageEnd > bytes.length - 1) bytes.length else packageEnd
    }

    /**
     * The results of every command here are ignored. The 500 ms pause comes between the "gse 0 0"
     * and "gse 0 1" commands.
     */
    private suspend fun updateProcessForBgxBleModules() {
        bluetoothGateway.sendCommand("set sy c m machine")
        bluetoothGateway.sendCommand("set sy c h 0")
        bluetoothGateway.sendCommand("set bu s s 0")
        bluetoothGateway.sendCommand("set bu s s none")
        bluetoothGateway.sendCommand("gfu 1 stdio")
        bluetoothGateway.sendCommand("gfu 0 stdio")
        bluetoothGateway.sendCommand("gdi 1 ohi")
        bluetoothGateway.sendCommand("gdi 0 ohi")
        bluetoothGateway.sendCommand("gse 1 0")
        bluetoothGateway.sendCommand("gse 0 0")
        delay(500L)
        bluetoothGateway.sendCommand("gse 0 1")
    }

    /**
     * Matches the BGX batch apart from using 10 and 11 in place of 0 and 1.
     */
    private suspend fun updateProcessForZentriBleModules() {
        bluetoothGateway.sendCommand("set sy c m machine")
        bluetoothGateway.sendCommand("set sy c h 0")
        bluetoothGateway.sendCommand("set bu s s 0")
        bluetoothGateway.sendCommand("set bu s s none")
        bluetoothGateway.sendCommand("gfu 10 stdio")
        bluetoothGateway.sendCommand("gfu 11 stdio")
        bluetoothGateway.sendCommand("gdi 10 ohi")
        bluetoothGateway.sendCommand("gdi 11 ohi")
        bluetoothGateway.sendCommand("gse 10 0")
        bluetoothGateway.sendCommand("gse 11 0")
        delay(500L)
        bluetoothGateway.sendCommand("gse 11 1")
    }

    override suspend fun cancelUpdate(): PrivorioResult<SdkInternalError, Unit> {
        // Each flatMap runs only if the previous command succeeded, so the first failure is
        // returned as it is. A success is reduced to Unit.
        return bluetoothGateway.sendCommand("set ua b 19200")
            .flatMap { bluetoothGateway.sendCommand("save") }
            .flatMap { bluetoothGateway.sendCommand("reboot") }
            .toUnit()
    }

    companion object {
        /**
         * Sets both the chunk length and the progress step for each phase.
         */
        private const val KERNEL_MTU = 32
        private const val FILE_MTU = 2048
    }
}
