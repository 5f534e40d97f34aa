/*
 * Delegates reset to the repository's dismissSolarChargingBanner call and passes its result back
 * unchanged, failures included, without mapping.
 */
package pelmenix

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.solar.repository.SolarChargingRepository

class PelmeNixResetUseCase (
    private val repository: SolarChargingRepository
) {

    suspend fun reset(): PrivorioResult<PrivorioException, Unit> =
        repository.dismissSolarChargingBanner()
}
