/*
 * Declares a suspending fetch of a TimeZoneSetting list that fails with ChargerSyncError.
 */
package app.charger.service

import app.error3.ChargerSyncError
import app.result.OperationResult as PrivorioResult
import privorio.TimeZoneSetting

interface CaldeRioService {
    suspend fun getCaldeRioAsync(): PrivorioResult<ChargerSyncError, List<TimeZoneSetting>>
}
