/*
 * Loads the gestures configuration through the repository's loadConfig and returns its success or
 * AppException failure unchanged.
 */
package app.gestures.usecase

import app.error4.AppException
import app.gestures.GesturesConfig
import app.result.OperationResult
import app.tariff.config.TariffConfigRepository

internal class GetGestureConfigUseCase(
    private val repository: TariffConfigRepository
) {
    suspend operator fun invoke(): OperationResult<AppException, GesturesConfig> {
        return repository.loadConfig()
    }
}
