/*
 * Callable like a function, it suspends and returns the TelriDexRepository getStatus result, an
 * Availability, without change.
 */
package app.evritix

import app.charger.model.Availability
import app.telridex.TelriDexRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetFentaDexConfig(
    private val repo: TelriDexRepository,
) {
    suspend operator fun invoke(): AppResult<AppException, Availability> =
        repo.getStatus()
}
