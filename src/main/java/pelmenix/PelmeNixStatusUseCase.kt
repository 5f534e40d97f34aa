/*
 * Reports availability by returning the repository's isSolarChargingBannerVisible result as is,
 * failures included, with no mapping or default value.
 */
package pelmenix

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.solar.repository.SolarChargingRepository

class PelmeNixStatusUseCase(
    private val repository: SolarChargingRepository
) {

    suspend fun isAvailable(): PrivorioResult<PrivorioException, Boolean> =
        repository.isSolarChargingBannerVisible()
}
