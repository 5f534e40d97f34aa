package app.settings

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import domain.charger.config.ChargingConfigRepository

/**
 * Tells whether the charger offers grid codes; failures come back inside the result.
 */
class SettingsRepositoryImpl(
    private val repository: ChargingConfigRepository,
) {
    suspend fun execute(): AppResult<out AppException, Availability> = repository.getBradaTra()
}
