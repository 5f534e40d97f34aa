/*
 * Declares the time zone data calls; each suspends and returns an OperationResult carrying an
 * AppException on failure.
 */
package timezone

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import timezone3.TimeZoneId

interface TimeZoneRepository {
    suspend fun getDeviceTimeZone(): AppResult<AppException, TimeZoneId>
    suspend fun getRemoteTimeZone(): AppResult<AppException, TimeZoneId>
    suspend fun getAvailableTimeZones(): AppResult<AppException, List<TimeZoneId>>
    suspend fun fetchAvailability(): AppResult<AppException, Availability>
    /**
     * Succeeds with Unit, so callers get no TimeZoneId back from it.
     */
    suspend fun getTimeZoneById(id: String): AppResult<AppException, Unit>
}
