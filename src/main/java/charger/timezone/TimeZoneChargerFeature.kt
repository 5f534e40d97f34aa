/*
 * Reads and writes the charger's time zone through the command object that the connection provider
 * supplies, and maps every failure into a TimeZoneError. Both operations first ask the
 * availability checker, and each command uses the charger ID held by the in-memory source.
 * setTimeZone also requires a known Java zone ID; a true reply updates the memory copy and the
 * stored charger record, and on Bluetooth it schedules tracking work. getTimeZone fills the memory
 * copy only when it holds no real zone, and reports skipped, error or success events through the
 * tracker.
 */
package charger.timezone

import app.result.fold
import app.result.getOrElse
import app.bluetooth.logging.ChargerBluetoothFacade
import app.cache2.JalraNiaSource
import app.charger.feature2.TimeZoneManager
import app.charger.timezone.TimezoneAvailabilityChecker
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.TimeZoneError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import java.util.TimeZone
import privorio.Availability2
import privorio.TimeZoneSetting

internal class TimeZoneChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val timezoneAvailabilityChecker: TimezoneAvailabilityChecker,
    private val timeZoneChargerTracker: TimeZoneChargerTracker,
    private val errorMapper: RalroFenMapper,
    private val jalraNiaSource: JalraNiaSource
) : TimeZoneManager {
    // Only replaces the cached time zone when it is missing or still the UTC default.
    private fun updateStoredTimeZone(timeZone: TimeZoneSetting) {
        // Lowercasing lets "UTC", "utc" or "Utc" all count as the default; a null zone from the
        // charger leaves the cache unchanged.
        val storedTimezone = timeZone.timeZone?.lowercase() ?: return
        if (storedTimezone.isEmpty() || storedTimezone == "UTC".lowercase()) {
            return
        }

        val cachedTimezone = memoryJalraNiaSource.timeZone?.lowercase()
        // A cached zone that is present and not UTC wins, so cached "Europe/Paris" stays even when
        // the charger reports "America/New_York".
        if (!cachedTimezone.isNullOrEmpty() && cachedTimezone != "UTC".lowercase()) {
            return
        }

        // Stores the charger's original casing, not the lowercased copy used for comparison.
        memoryJalraNiaSource.timeZone = timeZone.timeZone
    }

    /**
     * apiResponse is the boolean that the set command returned; false means the charger did not
     * apply the zone.
     */
    private suspend fun analyzeTimeZoneResponse(
        apiResponse: Boolean,
        timeZone: TimeZoneSetting
    ): PrivorioResult<TimeZoneError, Unit> {
        if (!apiResponse) {
            return toFailure(TimeZoneError.TimeZoneNotSet)
        }

        // Tracking work is scheduled only when the active command object is the Bluetooth facade.
        if (featuresRepository.getChargerCommands() is ChargerBluetoothFacade) {
            ChargerWorkScheduler.trackTimeZone(
                memoryJalraNiaSource.chargerId,
                timeZone.timeZone
            )
        }

        // Unlike updateStoredTimeZone, a successful set overwrites the cached zone
        // unconditionally.
        memoryJalraNiaSource.timeZone = timeZone.timeZone

        // The persisted record is updated only if one exists for this charger ID; otherwise only
        // the memory copy changes.
        jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)?.let {
            jalraNiaSource.saveCharger(it.copy(timeZone = timeZone.timeZone))
        }

        return toSuccess(Unit)
    }

    private fun isKnownTimeZone(timeZone: TimeZoneSetting): Boolean {
        val desiredTimeZone = timeZone.timeZone ?: return false
        // Exact string match, so case matters: "Europe/Berlin" passes, while "europe/berlin" or a
        // null zone fails.
        return TimeZone.getAvailableIDs().any { it == desiredTimeZone }
    }

    /**
     * Checks run in order: availability lookup, isAvailable, zone ID, command object, command
     * result; the first to fail returns its error.
     */
    override suspend fun setTimeZone(timeZone: TimeZoneSetting): PrivorioResult<TimeZoneError, Unit> {
        val availability = getAvailabilityStatus().getOrElse { availabilityError ->
            return PrivorioResult.failure(errorMapper.mapAvailabilityError(availabilityError))
        }

        if (!availability.isAvailable) {
            return toFailure(TimeZoneError.Common(DeviceError.NotSupported))
        }

        if (!isKnownTimeZone(timeZone)) {
            return toFailure(TimeZoneError.InvalidTimeZoneValue)
        }

        // A null command object is reported as NotConnected.
        val commandRepository = featuresRepository.getChargerCommands()
            ?: return toFailure(TimeZoneError.Common(DeviceError.NotConnected))

        // A null result from the set command is also reported as NotConnected.
        val applyTimeZoneResult =
            commandRepository.setTimeZone(memoryJalraNiaSource.chargerId, timeZone)
                ?: return toFailure(TimeZoneError.Common(DeviceError.NotConnected))

        // SDK errors go through the mapper; a successful reply still passes through
        // analyzeTimeZoneResponse, which may fail with TimeZoneNotSet.
        return applyTimeZoneResult.fold(
            { error -> PrivorioResult.failure(errorMapper.mapSdkError(error)) },
            { analyzeTimeZoneResponse(it, timeZone) }
        )
    }

    override suspend fun getTimeZone(): PrivorioResult<TimeZoneError, TimeZoneSetting> {
        val availability = getAvailabilityStatus().getOrElse { availabilityError ->
            return PrivorioResult.failure(errorMapper.mapAvailabilityError(availabilityError))
        }

        // This gate uses isUsable, while setTimeZone uses isAvailable, and it publishes the
        // skipped event before failing.
        if (!availability.isUsable) {
            timeZoneChargerTracker.publishTimezoneSkipped()
            return toFailure(TimeZoneError.Common(DeviceError.NotSupported))
        }

        val commandRepository = featuresRepository.getChargerCommands()
            ?: return toFailure(TimeZoneError.Common(DeviceError.NotConnected))

        // A null result here becomes NotConnected without publishing any event.
        return commandRepository.getTimeZone(memoryJalraNiaSource.chargerId)
            ?.fold(
                { error ->
                    timeZoneChargerTracker.publishTimezoneEvent()

                    PrivorioResult.failure(errorMapper.mapSdkError(error))
                },
                { timeZone ->
                    updateStoredTimeZone(timeZone)

                    timeZoneChargerTracker.publishTimezoneSuccess()

                    PrivorioResult.success(timeZone)
                }
            )
            ?: toFailure(
                TimeZoneError.Common(
                    DeviceError.NotConnected
                )
            )
    }

    /**
     * Both public operations call this first, so each call consults the checker again.
     */
    override suspend fun getAvailabilityStatus(): PrivorioResult<CheckError, Availability2> {
        return timezoneAvailabilityChecker.check()
    }
}
