/*
 * Invokable use case that fetches the tariff configuration as a ChargingMode from the source and
 * returns its result or error unchanged.
 */
package app.charger.halo2

import app.chargingmode.ChargingMode
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.tariff5.ElvaVioSource

class DrataTroFeatureUseCase(
    private val chargerDrataTroFeatureRepository: ElvaVioSource
) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, ChargingMode> {
        return chargerDrataTroFeatureRepository.fetchTariffConfig()
    }

}
