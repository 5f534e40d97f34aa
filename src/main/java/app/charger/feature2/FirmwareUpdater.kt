/*
 * Declares deprecated, callback-based lock, unlock and lock-availability calls; each one reports
 * success or an ApiError through the onResult callback it is given.
 */
package app.charger.feature2

import app.result.OperationResult as PrivorioResult
import app.error.ApiError

interface FirmwareUpdater {
    @Deprecated("")
    fun lock(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)

    @Deprecated("")
    fun unlock(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)

    @Deprecated("")
    fun isLockFeatureAvailable(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)
}
