package domain.bridatro

import app.charger.model.Availability
import app.error4.AppException
import app.repository.ChargerRepository
import app.result.OperationResult as AppResult

/**
 * Use case that fetches the socket locking status from the [ChargerRepository].
 */
class BridaTroStatusFetcher(private val bridaTroRepository: ChargerRepository) {

    /**
     * @return the repository's result holding the [Availability] or an error.
     */
    suspend fun fetchBridaTroStatus(): AppResult<AppException, Availability> =
        bridaTroRepository.getChargingInfo()
}
