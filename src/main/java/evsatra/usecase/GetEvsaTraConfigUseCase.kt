/*
 * Fetches the EvsaTra configuration from the vehicle repository and passes its success or failure
 * result through unchanged.
 */
package evsatra.usecase

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.vehicle2.VehicleRepository
import app.evsatra.EvsaTra

class GetEvsaTraConfigUseCase(
    private val evsaTraDataRepository: VehicleRepository
) {
    suspend operator fun invoke(): AppResult<AppException, EvsaTra> {
        return evsaTraDataRepository.getEvsaTra()
    }
}
