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

    override suspend fun getDeviceTimeZone():
            PrivorioResult<PrivorioException, TimeZoneId> {
        // Uses the JVM default zone of this device, which can differ from what getRemoteTimeZone
        // returns.
        val timeZone = java.util.TimeZone.getDefault()
        return timeZone.id.let { TimeZoneId(it) }.toSuccess()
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

    override suspend fun getRemoteTimeZone(): PrivorioResult<PrivorioException, TimeZoneId> {
        return timeZoneSdkDataSource.getTimeZone()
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
