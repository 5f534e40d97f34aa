/*
 * Reads the gestures availability status through the repository's loadOptions and passes its
 * OperationResult back to the caller unchanged.
 */
package app.gestures.usecase

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult
import app.tariff.config.TariffConfigRepository

internal class GetGesturesStatusUseCase(
    private val repository: TariffConfigRepository
) {
    suspend operator fun invoke(): OperationResult<AppException, Availability> {
        return repository.loadOptions()
    }
}
