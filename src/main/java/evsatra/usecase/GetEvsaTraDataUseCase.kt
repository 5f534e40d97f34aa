/*
 * Despite its name, returns the repository's availability result, not EvsaTra data, passing
 * success or failure through as is.
 */
package evsatra.usecase

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.vehicle2.VehicleRepository

class GetEvsaTraDataUseCase(
    private val evsaTraDataRepository: VehicleRepository
) {
    suspend operator fun invoke(): AppResult<AppException, Availability> {
        return evsaTraDataRepository.getAvailability()
    }
}
