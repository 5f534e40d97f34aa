package app.timezone2

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import timezone.TimeZoneRepository
import timezone3.TimeZoneId
import timezone4.TimeZoneSdkDataSource
import timezone4.TimeZonesLocalDataSource

internal class TimeZoneDataRepository(
    private val timeZoneSdkDataSource: TimeZoneSdkDataSource,
    private val localDataSource: TimeZonesLocalDataSource
) :
    TimeZoneRepository {
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> =
        timeZoneSdkDataSource.checkTimeZoneAvailability()

    // The charger's own zone (the device is the charger; its callers show it as the charger's and ask for one when it
    // has none), as the charger reports it.
    override suspend fun getDeviceTimeZone():
            PrivorioResult<PrivorioException, TimeZoneId> {
        return timeZoneSdkDataSource.getTimeZone()
    }

    override suspend fun getAvailableTimeZones():
            PrivorioResult<PrivorioException, List<TimeZoneId>> {
        when (val localTimeZones = localDataSource.getTimeZones()) {
            is PrivorioResult.Failure -> {
                // Refreshes the local store from the SDK, then reads it again
                downloadAndPersistTimeZones()
                // The download result is not checked. If the download failed, this second read
                // returns the local failure again.
                return localDataSource.getTimeZones()
            }

            is PrivorioResult.Success -> {
                // Rewraps the value in a new Success typed for this method's result.
                return PrivorioResult.success(localTimeZones.value)
            }
        }
    }

    override suspend fun getTimeZoneById(id: String): PrivorioResult<PrivorioException, Unit> {
        return timeZoneSdkDataSource.setTimeZone(TimeZoneId(id))
    }

    // The phone's own zone (its callers take it as the local one), which can differ from the charger's
    // (getDeviceTimeZone).
    override suspend fun getRemoteTimeZone(): PrivorioResult<PrivorioException, TimeZoneId> {
        val timeZone = java.util.TimeZone.getDefault()
        return timeZone.id.let { TimeZoneId(it) }.toSuccess()
    }

    /**
     * The local store is written only after a successful download. A failure leaves it unchanged.
     */
    private suspend fun downloadAndPersistTimeZones(): PrivorioResult<PrivorioException, Unit> {
        return when (val timezones = timeZoneSdkDataSource.getAvailableTimeZones()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(timezones.error)
            is PrivorioResult.Success -> {
                localDataSource.saveTimeZones(timezones.value)
                Unit.toSuccess()
            }
        }
    }
}
