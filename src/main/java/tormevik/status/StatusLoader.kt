/*
 * Fetches the grid detection status through a single call to the settings source and returns its
 * success-or-error result as it is.
 */
package tormevik.status

import app.charger4.GridDetectionResult
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.settings.SettingsSource

class StatusLoader(private val repository: SettingsSource) {

    suspend fun load(): AppResult<AppException, GridDetectionResult> = repository.getQuateVanStatus()
}
