/*
 * Returns ChargingRepository.fetchChargingState as is, passing through either its Boolean result
 * or a DomainException.
 */
package domain.usecase

import app.domain.ChargingRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult

class CheckAvailabilityUseCase(
    private val repository: ChargingRepository,
) {
    suspend fun execute(): DomainResult<DomainException, Boolean> =
        repository.fetchChargingState()
}
