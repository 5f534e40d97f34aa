/*
 * Answers time-zone requests without a charger: setting always succeeds and changes nothing,
 * reading always returns Europe/Madrid, and the feature is always reported as available.
 */
package timezone

import app.charger.feature2.TimeZoneManager
import app.errors3.CheckError
import app.errors3.TimeZoneError
import privorio.Availability2 as Availability
import privorio.TimeZoneSetting
import app.result.OperationResult as SdkResult
import app.result.toSuccess

internal class DefaultTimeZoneProvider : TimeZoneManager {
    /**
     * The given setting is discarded, so a later getTimeZone still returns the fixed zone.
     */
    override suspend fun setTimeZone(timeZone: TimeZoneSetting): SdkResult<TimeZoneError, Unit> = Unit.toSuccess()
    override suspend fun getTimeZone(): SdkResult<TimeZoneError, TimeZoneSetting> = TimeZoneSetting("Europe/Madrid").toSuccess()
    override suspend fun getAvailabilityStatus(): SdkResult<CheckError, Availability> = Availability.Available.toSuccess()
}
