package app.repository2

import timezone.TimeZoneRepository

/**
 * Provides the available time zones of the [TimeZoneRepository].
 */
class ChargerSource(private val repository: TimeZoneRepository) {

    /**
     * Fetches the available time zones.
     *
     * @return the result of the repository call
     */
    suspend fun fetchChargers() = repository.getAvailableTimeZones()
}
