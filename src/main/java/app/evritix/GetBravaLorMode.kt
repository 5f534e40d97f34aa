package app.evritix

import app.charger.model.Availability
import app.telridex.TariffRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * Use case for retrieving the current mode of the [Availability].
 */
class GetBravaLorMode(
    private val repo: TariffRepository,
) {
    /**
     * Returns the fetchStatus result as is, with no mapping or retry on failure.
     */
    suspend fun execute(): AppResult<AppException, Availability> =
        repo.fetchStatus()
}
