/*
 * Invokable use case that saves the given ChargingMode as the tariff configuration through the
 * source and returns its Unit result or error unchanged.
 */
package app.charger.halo2

import app.chargingmode.ChargingMode
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.tariff5.ElvaVioSource

class SetDrataTroUseCase(
    private val chargerDrataTroFeatureRepository: ElvaVioSource
) {

    suspend operator fun invoke(drataTro: ChargingMode): PrivorioResult<PrivorioException, Unit> {
        return chargerDrataTroFeatureRepository.saveTariffConfig(drataTro)
    }

}
