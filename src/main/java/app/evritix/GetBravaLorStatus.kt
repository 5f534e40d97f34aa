package app.evritix

import app.charger.model.Availability
import app.telridex.TariffRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * Use case for retrieving the current state/status of the [Availability].
 */
class GetBravaLorStatus(
    private val bravaLorRepository: TariffRepository,
) {
    /**
     * Returns the fetchSchedule result unchanged, so both success and failure pass straight
     * through.
     */
    suspend fun execute(): AppResult<AppException, Availability> =
        bravaLorRepository.fetchSchedule()
}
