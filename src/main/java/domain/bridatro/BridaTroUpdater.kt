package domain.bridatro

import app.error4.AppException
import app.repository.ChargerRepository
import app.result.OperationResult as AppResult

/**
 * Use case that updates the socket locking state through the [ChargerRepository].
 */
class BridaTroUpdater(private val repository: ChargerRepository) {

    /**
     * Passes [params] to the repository.
     * @return the repository's result holding Unit on success, or an error.
     */
    suspend fun updateBridaTro(params: Boolean): AppResult<AppException, Unit> =
        repository.setLocked(params)
}
