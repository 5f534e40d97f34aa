/*
 * Reads the current auto-lock state as an Availability through the repository and passes its
 * success or AppException failure straight through.
 */
package app.autolock.usecase

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.settings.autolock.AutoLockRepository

class GetAutoLockUseCase(private val repository: AutoLockRepository) {

    suspend operator fun invoke(): AppResult<AppException, Availability> =
        repository.fetchAutoLockState()

}
