package app.charger.feature2

import app.result.OperationResult as PrivorioResult
import app.error.ApiError

/**
 * Outcomes arrive through the onResult callback rather than a suspending return.
 */
interface FirmwareUpdater {
    @Deprecated("")
    fun checkForUpdates(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)

    @Deprecated("")
    fun installUpdate(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)

    @Deprecated("")
    fun cancelUpdate(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)
}
