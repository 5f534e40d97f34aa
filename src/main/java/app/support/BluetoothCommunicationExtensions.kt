/*
 * Sends Bluetooth commands in order, waiting delayInMillis before each send, stops at the first
 * failure, and tolerates failing commands that contain "gfu".
 */
package app.support

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.coroutines.delay

/**
 * Success for any string containing "gfu", otherwise the given error as a failure; it is called
 * only for gfu commands whose retry failed, so those end as success.
 */
private fun String.commandResult(
    error: SdkInternalError,
): PrivorioResult<SdkInternalError, Unit> {
    return if (contains("gfu")) {
        Unit.toSuccess()
    } else {
        error.toFailure()
    }
}

internal suspend fun BluetoothCommunicationGateway.sendCommandsIgnoreGfu(
    commands: List<String>,
    delayInMillis: Long,
): PrivorioResult<SdkInternalError, Unit> {
    // Example: ["a", "x gfu", "b"] with the gfu command failing twice sends a, x gfu, x gfu, b and
    // returns the result of b; if a fails, nothing more is sent and its error is returned.
    return commands.fold(
        Unit.toSuccess() as PrivorioResult<SdkInternalError, Unit>,
    ) { previous, command ->
        // Once a command has failed, the remaining commands are not sent.
        val sendResult = when (previous) {
            is PrivorioResult.Failure -> PrivorioResult.Failure(previous.error)
            is PrivorioResult.Success -> {
                delay(delayInMillis)
                sendCommand(command)
            }
        }
        val outcome = when (sendResult) {
            is PrivorioResult.Failure -> {
                if (previous is PrivorioResult.Success && command.contains("gfu")) {
                    // "gfu" commands are sent once more and a second failure is ignored.
                    delay(delayInMillis)
                    when (val retryResult = sendCommand(command)) {
                        is PrivorioResult.Failure -> command.commandResult(retryResult.error)
                        is PrivorioResult.Success -> PrivorioResult.Success(retryResult.value)
                    }
                } else {
                    sendResult.error.toFailure()
                }
            }
            is PrivorioResult.Success -> PrivorioResult.Success(sendResult.value)
        }
        outcome.mapSuccessToUnit()
    }
}
