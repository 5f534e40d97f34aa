/*
 * Checks whether control mode is supported and switches it to automatic, both failing with
 * ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.FeatureSupport

interface SyncRepository {
    suspend fun getControlModeFeatureAvailability(): PrivorioResult<ApiError, FeatureSupport>
    suspend fun setControlModeAuto(): PrivorioResult<ApiError, Unit>
}
