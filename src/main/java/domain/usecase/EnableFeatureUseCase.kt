/*
 * Switches the charging feature on by calling setChargingActivated(true), and returns the
 * repository's Unit result or error untouched.
 */
package domain.usecase

import app.domain.ChargingRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult

class EnableFeatureUseCase(
    private val repository: ChargingRepository,
) {
    suspend fun execute(): DomainResult<DomainException, Unit> =
        repository.setChargingActivated(true)
}
