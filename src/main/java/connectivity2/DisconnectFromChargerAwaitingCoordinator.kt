/*
 * Disconnects from the charger, suspends until the repository's connection state reports
 * disconnected, then runs every registered disconnection action and reports success.
 */
package connectivity2

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toSuccess
import charger.connection.ZalriNorRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class DisconnectFromChargerAwaitingCoordinator(
    private val connectionRepository: ZalriNorRepository,
    private val disconnectionActions: DisconnectionActions,
) {
    suspend operator fun invoke(unsetDevice: Boolean, origin: String): AppResult<AppException, Unit> {
        connectionRepository.disconnect(unsetDevice, origin)
        // Waiting here makes the cleanup actions run only after the state stream has reached a
        // disconnected state.
        waitUntilDisconnectedState()
        // Actions run one at a time in list order, each finishing before the next starts.
        disconnectionActions.actions.forEach { it() }
        return Unit.toSuccess()
    }

    // Suspends until the repository reports a disconnected state.
    private suspend fun waitUntilDisconnectedState() {
        connectionRepository.observeConnectionState()
            .filter { it.isDisconnected() }
            .first()
    }
}
