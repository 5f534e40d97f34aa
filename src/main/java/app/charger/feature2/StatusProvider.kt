/*
 * Checks whether EvsaTra discharging is supported and starts discharging to home, both failing
 * with ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.FeatureSupport

interface StatusProvider {
    suspend fun getEvsaTraDischargingFeatureAvailability(): PrivorioResult<ApiError, FeatureSupport>
    suspend fun startDischargingToHome(): PrivorioResult<ApiError, Unit>
}
