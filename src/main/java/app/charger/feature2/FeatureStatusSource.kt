/*
 * Callback status source: one call delivers the raw availability status, the other only success or
 * an ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus

interface FeatureStatusSource {
    fun requestStatus(onResult: (PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) -> Unit)
    fun requestAvailability(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)
}
