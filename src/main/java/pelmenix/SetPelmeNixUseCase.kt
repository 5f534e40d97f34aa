/*
 * Opts in by fetching the charger, then enabling solar charging for its id.
 */
package pelmenix

import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.solar.repository.SolarChargingRepository

class SetPelmeNixUseCase(
    private val repository: SolarChargingRepository,
    private val chargerRepository: ChargerRepository
) {

    /**
     * If getCharger fails, flatMap returns that failure and skips the enable call.
     */
    suspend fun optIn(): PrivorioResult<PrivorioException, Unit> =
        chargerRepository
            .getCharger()
            .flatMap { repository.setSolarChargingEnabled(it.id) }
}
