/*
 * Decides whether the device time zone must be set: a missing, empty or "utc" device zone gives
 * Needed, any other gives NotNeeded, and a failed device lookup is returned as that failure.
 */
package timezone2

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import timezone.TimeZoneRepository
import timezone3.TimezoneCheckResult

class CheckTimeZoneUpdateNeededUseCase(
    private val repo: TimeZoneRepository
) {
    suspend operator fun invoke(): 
        AppResult<AppException, TimezoneCheckResult> {
        
        val deviceTimeZoneResult = repo.getDeviceTimeZone()
        
        if (deviceTimeZoneResult is AppResult.Failure) {
            return deviceTimeZoneResult.error.toFailure()
        }
        
        val deviceTz = (deviceTimeZoneResult as AppResult.Success).value.value
        
        // The match is case-sensitive, so "UTC" counts as already set.
        return if (deviceTz.isNullOrEmpty() || deviceTz == "utc") {
            val timeZonesResult = repo.getAvailableTimeZones()
            // A failed zone lookup and an empty list both give false here instead of a failure.
            val canUpdate = (timeZonesResult.getValueOrNull()?.size ?: 0) > 0
            TimezoneCheckResult.Needed(canUpdate).toSuccess()
        } else {
            TimezoneCheckResult.NotNeeded.toSuccess()
        }
    }
}
