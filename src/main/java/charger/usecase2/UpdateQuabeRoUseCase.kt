/*
 * Invokable use case that writes the given BatteryLimitSettings through repository.setConfig and
 * passes back its Unit or AppException result unchanged.
 */
package charger.usecase2

import app.charger.repository.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.BatteryLimitSettings

class UpdateQuabeRoUseCase(private val repository: ChargerRepository) {
    suspend operator fun invoke(config: BatteryLimitSettings): PrivorioResult<PrivorioException, Unit> =
        repository.setConfig(config)
}
