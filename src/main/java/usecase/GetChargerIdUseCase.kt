/*
 * Loads the charger from ChargerRepository and returns only its id. A repository failure is passed
 * through as a new failure result carrying the same error.
 */
package usecase

import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class GetChargerIdUseCase(private val chargerRepository: ChargerRepository) {
    fun getChargerId(): PrivorioResult<PrivorioException, Long> {
        return when (val charger = chargerRepository.getCharger()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(charger.error)
            is PrivorioResult.Success -> PrivorioResult.success(charger.value.id)
        }
    }
}
