/*
 * Switches the charging feature off by calling setChargingActivated(false), and returns the
 * repository's Unit result or error untouched.
 */
package domain.usecase

import app.domain.ChargingRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult

class DisableFeatureUseCase(
    private val repository: ChargingRepository,
) {
    suspend fun execute(): DomainResult<DomainException, Unit> =
        repository.setChargingActivated(false)
}
