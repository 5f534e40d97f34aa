/*
 * Saves a GsmConfiguration through ChargingRepository. A success carries an UnlockError value
 * rather than Unit, so callers receive that value alongside a possible DomainException.
 */
package domain.usecase

import app.domain.ChargingRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import gsm.GsmConfiguration
import gsm.UnlockError

class SaveConfigurationUseCase(
    private val repository: ChargingRepository,
) {
    suspend fun execute(
        configuration: GsmConfiguration,
    ): DomainResult<DomainException, UnlockError> =
        repository.saveGsmConfiguration(configuration)
}
