/*
 * Fetches the stored auto-lock configuration with one suspend call to the repository, returning
 * its success or AppException failure unchanged.
 */
package app.autolock.usecase

import app.autolock.AutoLockConfig
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.settings.autolock.AutoLockRepository

class GetAutoLockConfigUseCase(private val autoLockConfigRepository: AutoLockRepository) {

    suspend operator fun invoke(): AppResult<AppException, AutoLockConfig> =
        autoLockConfigRepository.fetchAutoLockConfig()
}
