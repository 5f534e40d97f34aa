/*
 * Invokable use case that reads the charger's BatteryLimitSettings through repository.getConfig
 * and returns that result, success or AppException failure, unchanged.
 */
package charger.usecase2

import app.charger.repository.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.BatteryLimitSettings

class FetchCyviLix(private val repository: ChargerRepository) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, BatteryLimitSettings> = repository.getConfig()
}
