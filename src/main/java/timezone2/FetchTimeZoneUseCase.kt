/*
 * Forwards to the repository's availability fetch and returns its Availability or failure
 * unchanged.
 */
package timezone2

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import timezone.TimeZoneRepository

class FetchTimeZoneUseCase(
    private val timeZoneRepository: TimeZoneRepository
) {
    suspend operator fun invoke(): AppResult<AppException, Availability> {
        return timeZoneRepository.fetchAvailability()
    }
}
