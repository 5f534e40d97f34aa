/*
 * Suspend contract for solar-charging state: two calls keyed by a charger id and two banner calls
 * with no arguments, all returning PrivorioResult with PrivorioException failures.
 */
package app.solar.repository

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface SolarChargingRepository {
    suspend fun getSolarChargingEnabled(chargerId: Long): PrivorioResult<PrivorioException, Boolean>

    suspend fun setSolarChargingEnabled(chargerId: Long): PrivorioResult<PrivorioException, Unit>

    suspend fun dismissSolarChargingBanner(): PrivorioResult<PrivorioException, Unit>

    suspend fun isSolarChargingBannerVisible(): PrivorioResult<PrivorioException, Boolean>
}
