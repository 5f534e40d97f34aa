/*
 * Saves a new auto-lock configuration through the repository; the Unit result only signals
 * success, and any AppException comes back unchanged.
 */
package app.autolock.usecase

import app.autolock.AutoLockConfig
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.settings.autolock.AutoLockRepository

class SetAutoLockConfigUseCase(private val repository: AutoLockRepository) {


    suspend operator fun invoke(configuration: AutoLockConfig): AppResult<AppException, Unit> =
        repository.updateAutoLockConfig(configuration)

}
