/*
 * Restores a charger's Bluetooth module by sending it a fixed list of commands chosen by module
 * type. restore disconnects the gateway and switches it into command mode. Only through bind on
 * that mode result does it look up the module type from the formatted serial number. The BGX and
 * AMS lists go through sendCommandsIgnoreGfu with a pause setting, while the NINA list is sent one
 * command at a time with sendCommand, chained through bind. All of this work runs on the IO
 * dispatcher.
 */
package Ey

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.coroutines.CoroutineDispatchers
import app.result.OperationResult as PrivorioResult
import app.result.bind
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.support.formatSerialNumber
import app.support.sendCommandsIgnoreGfu
import charger.status3.ChargerMode
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import privorio.bluetooth.BluetoothModule

class RestoreBluetoothDataSource(
    private val dispatchers: CoroutineDispatchers,
    private val bluetoothGateway: BluetoothCommunicationGateway,
) {
    companion object {
        /**
         * Pause in milliseconds, handed to sendCommandsIgnoreGfu and also used by kotlinx delay
         * before the last NINA command.
         */
        private const val DELAY_BETWEEN_COMMANDS = 500L

        private val bgxCommands = listOf(
            "gfu 1 stdio",
            "gdi 1 ohi",
            "gse 1 0",
            "gfu 0 stdio",
            "gdi 0 ohi",
            "gse 0 0",
            "gse 0 1",
        )

        private val amsCommands = listOf(
            "gfu 9 stdio",
            "gfu 8 stdio",
            "gdi 9 ohi",
            "gdi 8 ohi",
            "gse 9 0",
            "gse 8 0",
            "gse 8 1",
        )

        /**
         * These are sent one by one by sendNinaCommands and never through sendCommandsIgnoreGfu;
         * the last entry must stay unique in the list because the pause is chosen by comparing
         * each command with last().
         */
        private val ninaGpioCommands = listOf(
            "AT+UGPIOC=24,255",
            "AT+UGPIOC=24,0,0",
            "AT+UGPIOW=24,1",
            "AT+UGPIOW=24,0",
            "AT+UGPIOC=5,255",
            "AT+UGPIOC=5,0,0",
            "AT+UGPIOW=5,0",
            "AT+UGPIOW=5,1",
        )
    }

    suspend fun restore(serialNumber: Long): PrivorioResult<SdkInternalError, Unit> =
        withContext(dispatchers.io) {
            // The result of disconnect is not checked, so the mode switch runs whether or not it
            // succeeded.
            bluetoothGateway.disconnect()

            bluetoothGateway.setMode(ChargerMode.COMMAND_MODE).bind {
                with(bluetoothGateway.getDeviceType(serialNumber.formatSerialNumber())) {
                    when (this) {
                        BluetoothModule.BGX -> sendBgxCommands()
                        BluetoothModule.AMS -> sendAmsCommands()
                        BluetoothModule.NINA -> sendNinaCommands()
                        // An unrecognised module sends nothing and fails with DradaVio.
                        BluetoothModule.UNKNOWN -> SdkInternalDomainError.DradaVio.toFailure()
                    }
                }
            }
        }

    private suspend fun sendBgxCommands(): PrivorioResult<SdkInternalError, Unit> {
        return bluetoothGateway.sendCommandsIgnoreGfu(bgxCommands, DELAY_BETWEEN_COMMANDS)
    }

    private suspend fun sendAmsCommands(): PrivorioResult<SdkInternalError, Unit> {
        return bluetoothGateway.sendCommandsIgnoreGfu(amsCommands, DELAY_BETWEEN_COMMANDS)
    }

    private suspend fun sendNinaCommands(): PrivorioResult<SdkInternalError, Unit> {
        // Starts as success so the first bind has a value to chain from; the returned value is
        // whatever the last bind produced.
        var result: PrivorioResult<SdkInternalError, Unit> = Unit.toSuccess()
        ninaGpioCommands.forEach { command ->
            result = result.bind {
                // Only the final command is preceded by a pause
                if (command == ninaGpioCommands.last()) {
                    delay(DELAY_BETWEEN_COMMANDS)
                }
                // The command's response value is dropped so that each step fits the Unit result
                // type.
                bluetoothGateway.sendCommand(command).mapSuccessToUnit()
            }
        }
        return result
    }
}
