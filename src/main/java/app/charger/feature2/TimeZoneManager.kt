/*
 * Reads and writes the time zone setting, failing with TimeZoneError, and reports availability
 * separately through a CheckError failure path.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.TimeZoneError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.TimeZoneSetting

interface TimeZoneManager {
    suspend fun setTimeZone(timeZone: TimeZoneSetting): PrivorioResult<TimeZoneError, Unit>
    suspend fun getTimeZone(): PrivorioResult<TimeZoneError, TimeZoneSetting>
    suspend fun getAvailabilityStatus(): PrivorioResult<CheckError, Availability2>
}
