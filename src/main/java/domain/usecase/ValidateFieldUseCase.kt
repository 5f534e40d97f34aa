/*
 * Synchronously checks one input string against a SimField through the repository, returning its
 * Boolean result or DomainException unchanged.
 */
package domain.usecase

import app.domain.ChargingRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import gsm.SimField

class ValidateFieldUseCase(
    private val repository: ChargingRepository,
) {
    fun validate(
        input: String,
        field: SimField,
    ): DomainResult<DomainException, Boolean> =
        repository.validateInput(input, field)
}
