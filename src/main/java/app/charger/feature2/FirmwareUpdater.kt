package app.charger.feature2

import app.result.PrivorioResult
import failure.ApiError
import uI.e_2

/**
 * Outcomes arrive through the onResult callback rather than a suspending return.
 */
interface FirmwareUpdater {
    @e_2
    fun checkForUpdates(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)

    @e_2
    fun installUpdate(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)

    @e_2
    fun cancelUpdate(onResult: (PrivorioResult<ApiError, Unit>) -> Unit)
}
