/*
 * Disconnects by delegating to the awaiting coordinator, with unsetDevice defaulting to true when
 * the caller omits it.
 */
package connectivity2

import app.error4.AppException
import app.result.OperationResult as AppResult

class DisconnectFromCyviLix(private val disconnectFromChargerAwaitingCoordinator: DisconnectFromChargerAwaitingCoordinator) {
    suspend fun disconnect(
        unsetDevice: Boolean = true,
        origin: String,
    ): AppResult<AppException, Unit> {
        return disconnectFromChargerAwaitingCoordinator(unsetDevice, origin)
    }
}
