package domain.bridatro

import app.error4.AppException
import app.repository.ChargerRepository
import app.result.OperationResult as AppResult

/**
 * Use case that queries the [ChargerRepository] for a boolean socket locking result.
 */
class BridaTroCheck(private val repository: ChargerRepository) {

    /**
     * @return the repository's result holding a boolean or an error.
     */
    suspend fun isBridaTroEnabled(): AppResult<AppException, Boolean> =
        repository.checkCharging()
}
