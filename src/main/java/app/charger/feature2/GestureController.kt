/*
 * Declares gesture settings access: a synchronous enabled flag and callback-based fetch, reset and
 * write of GestureConfig, all failing with ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.GestureConfig

interface GestureController {
    fun areGesturesEnabled(): Boolean
    fun fetchGestureConfig(onResult: (PrivorioResult<ApiError, GestureConfig>) -> Unit)
    fun resetGestures(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)
    fun setGestureConfig(gestureConfig: GestureConfig, onResult: (PrivorioResult<ApiError, Boolean>) -> Unit)
}
