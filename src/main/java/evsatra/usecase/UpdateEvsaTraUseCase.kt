/*
 * Sends the given EvsaTra configuration to the repository for update and returns its Unit result
 * or failure unchanged.
 */
package evsatra.usecase

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.vehicle2.VehicleRepository
import app.evsatra.EvsaTra

class UpdateEvsaTraUseCase(
    private val evsaTraDataRepository: VehicleRepository
) {
    suspend operator fun invoke(evsaTra: EvsaTra): AppResult<AppException, Unit> {
        return evsaTraDataRepository.updateEvsaTra(evsaTra)
    }
}
