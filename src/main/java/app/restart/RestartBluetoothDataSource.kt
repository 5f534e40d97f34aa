/*
 * Restarts a charger over Bluetooth in four steps. It puts the charger in command mode and
 * disconnects once that succeeds. It then finds the radio module type from the charger id's
 * formatted serial number and sends that module's four restart commands. A failure at any step is
 * passed through unchanged as the result.
 */
package app.restart

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.support.formatSerialNumber
import app.support.sendCommandsIgnoreGfu
import charger.status3.ChargerMode
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.coroutines.delay
import privorio.bluetooth.BluetoothModule

internal class RestartBluetoothDataSource(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway
) : RestartDataSource {

    companion object {
        /**
         * Each list is sent in order, first to last. The AMS and BGX lists differ only in their
         * first numeric argument, 8 versus 0.
         */
        private val amsCommands = listOf(
            "gfu 8 stdio",
            "gdi 8 ohi",
            "gse 8 0",
            "gse 8 1"
        )

        private val bgxCommands = listOf(
            "gfu 0 stdio",
            "gdi 0 ohi",
            "gse 0 0",
            "gse 0 1"
        )

        private val ninaCommands = listOf(
            "AT+UGPIOC=5,255",
            "AT+UGPIOC=5,0,0",
            "AT+UGPIOW=5,0",
            "AT+UGPIOW=5,1"
        )
    }

    override suspend fun restart(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        // A failure here short-circuits: it becomes the method's result, with no disconnect, no
        // module lookup and no restart command sent.
        val modeResult = bluetoothCommunicationGateway.setMode(ChargerMode.COMMAND_MODE)
        if (modeResult is PrivorioResult.Success) {
            bluetoothCommunicationGateway.disconnect()
        }

        // getDeviceType's return value is wrapped as a success as it is, so only a mode failure
        // can make this a Failure.
        val moduleTypeResult: PrivorioResult<SdkInternalError, BluetoothModule> = when (modeResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(modeResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                bluetoothCommunicationGateway.getDeviceType(chargerId.formatSerialNumber())
            )
        }

        return when (moduleTypeResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(moduleTypeResult.error)
            is PrivorioResult.Success -> when (moduleTypeResult.value) {
                BluetoothModule.AMS -> restartAms()
                BluetoothModule.BGX -> restartBgx()
                BluetoothModule.NINA -> restartNina()
                // UNKNOWN sends no commands and fails with the charger-restart domain error.
                BluetoothModule.UNKNOWN -> SdkInternalDomainError.ChargerRestart.toFailure()
            }
        }
    }

    /**
     * AMS and BGX send their sequence through sendCommandsIgnoreGfu with a 500 ms delay.
     */
    private suspend fun restartAms(): PrivorioResult<SdkInternalError, Unit> {
        return bluetoothCommunicationGateway.sendCommandsIgnoreGfu(
            commands = amsCommands,
            delayInMillis = 500L
        )
    }

    private suspend fun restartBgx(): PrivorioResult<SdkInternalError, Unit> {
        return bluetoothCommunicationGateway.sendCommandsIgnoreGfu(
            commands = bgxCommands,
            delayInMillis = 500L
        )
    }

    private suspend fun restartNina(): PrivorioResult<SdkInternalError, Unit> {
        // Starting at success lets the first command go out. A failure is checked at the top of
        // the next iteration, so it stops the remaining commands, and a failure of the fourth
        // command is returned after the loop.
        var result: PrivorioResult<SdkInternalError, Unit> = Unit.toSuccess()

        for (command in ninaCommands) {
            if (result is PrivorioResult.Failure) {
                return result
            }
            // Wait before sending the final command
            if (command == ninaCommands.last()) {
                delay(500L)
            }
            // mapSuccessToUnit keeps only success or failure and drops the command's response
            // value.
            result = bluetoothCommunicationGateway.sendCommand(command).mapSuccessToUnit()
        }

        return result
    }
}
