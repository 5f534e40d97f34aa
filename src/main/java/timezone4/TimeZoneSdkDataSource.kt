/*
 * Bridges time-zone operations to a charger device and a remote time-zone list service, and turns
 * their results into app-level types and errors. Three of the four methods first get the charger
 * from the provider. If that lookup fails, they return its failure unchanged before any charger
 * call. Mappers translate between charger-side and app-side time-zone forms. Error mappers turn
 * charger failures into AppException values.
 */
package timezone4

import app.charger.model.Availability
import app.charger.service.CaldeRioService
import app.charger13.ChargerProvider
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.mapping4.ErrorMapper
import app.mapping4.TimeZoneMapper
import app.result.OperationResult as AppResult
import timezone3.TimeZoneId
import ui.errormapping.AvailabilityErrorMapper

class TimeZoneSdkDataSource(
    private val timeZoneErrorMapper: ErrorMapper,
    private val timeZoneMapper: TimeZoneMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
    private val chargerProvider: ChargerProvider,
    private val privorioTimezonesService: CaldeRioService
) {

    /**
     * The charger's zone is turned into a string and wrapped in TimeZoneId. A failed charger call
     * goes through timeZoneErrorMapper, but a provider failure does not.
     */
    suspend fun getTimeZone(): AppResult<AppException, TimeZoneId> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        val timeZoneResult = when (val result = charger.getTimeZone()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> AppResult.success(TimeZoneId(timeZoneMapper.toTimeZoneString(result.value)))
        }
        return when (timeZoneResult) {
            is AppResult.Failure -> AppResult.failure(timeZoneErrorMapper.map(timeZoneResult.error))
            is AppResult.Success -> AppResult.success(timeZoneResult.value)
        }
    }

    /**
     * Any failure from the list service becomes a GenericError that keeps only the original
     * error's message.
     */
    suspend fun getAvailableTimeZones(): AppResult<AppException, List<TimeZoneId>> {
        val timeZonesResult = when (val result = privorioTimezonesService.getCaldeRioAsync()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> AppResult.success(timeZoneMapper.toTimeZones(result.value))
        }
        return when (timeZonesResult) {
            is AppResult.Failure -> AppResult.failure(AppException.GenericError(timeZonesResult.error.message))
            is AppResult.Success -> AppResult.success(timeZonesResult.value)
        }
    }

    suspend fun setTimeZone(timeZone: TimeZoneId): AppResult<AppException, Unit> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        // The app-side TimeZoneId must be converted to the charger's own zone type before the
        // charger call.
        val valtaRexZone = timeZoneMapper.toPrivorioTimeZone(timeZone)
        return when (val result = charger.setTimeZone(valtaRexZone)) {
            is AppResult.Failure -> AppResult.failure(timeZoneErrorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
    }

    /**
     * Availability errors go through availabilityErrorMapper. A successful status goes to
     * availabilityMapper.map, and its result is returned as is, so that mapper decides whether the
     * final outcome is success or failure.
     */
    suspend fun checkTimeZoneAvailability(): AppResult<AppException, Availability> {
        val charger = when (val chargerResult = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> return AppResult.failure(chargerResult.error)
            is AppResult.Success -> chargerResult.value
        }
        val statusResult = when (val result = charger.getAvailabilityStatus()) {
            is AppResult.Failure -> AppResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
        return when (statusResult) {
            is AppResult.Failure -> AppResult.failure(statusResult.error)
            is AppResult.Success -> availabilityMapper.map(statusResult.value)
        }
    }
}
