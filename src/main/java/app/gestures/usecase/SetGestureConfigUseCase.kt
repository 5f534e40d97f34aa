/*
 * Saves a gestures configuration through the repository's saveConfig; unlike the reads, its
 * failure type is plain Exception, not AppException.
 */
package app.gestures.usecase

import app.gestures.GesturesConfig
import app.result.OperationResult
import app.tariff.config.TariffConfigRepository

internal class SetGestureConfigUseCase(
    private val repository: TariffConfigRepository
) {
    suspend operator fun invoke(
        gestureConfig: GesturesConfig
    ): OperationResult<Exception, Unit> {
        return repository.saveConfig(gestureConfig)
    }
}
