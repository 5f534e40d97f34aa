/*
 * Declares a suspending fetch of PrivorioQuateVanInfo; success may carry null, failures are
 * ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioQuateVanInfo

interface FirmwareInfoProvider {
    suspend fun getFirmwareInfo(): PrivorioResult<ApiError, PrivorioQuateVanInfo?>
}
