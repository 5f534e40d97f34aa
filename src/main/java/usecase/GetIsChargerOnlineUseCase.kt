/*
 * Reports whether the current charger is online. It loads the charger, then asks the repository
 * about that charger's id, and falls back to false through valueOrDefault when loading the charger
 * fails.
 */
package usecase

import app.charger10.ChargerRepository
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault

class GetIsChargerOnlineUseCase(private val chargerRepository: ChargerRepository) {
    suspend operator fun invoke(): Boolean {
        return when (val charger = chargerRepository.getCharger()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(charger.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                chargerRepository.isChargerOnline(chargerId = charger.value.id)
            )
        }.valueOrDefault(false)
    }
}
