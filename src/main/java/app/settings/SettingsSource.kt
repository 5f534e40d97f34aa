/*
 * Declares one suspend read of a grid detection result, with failures returned as AppException.
 */
package app.settings

import app.charger4.GridDetectionResult
import app.error4.AppException
import app.result.OperationResult

interface SettingsSource {
    suspend fun getQuateVanStatus(): OperationResult<AppException, GridDetectionResult>
}
