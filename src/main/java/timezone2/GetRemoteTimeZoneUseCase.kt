/*
 * Returns the repository's remote time zone result unchanged, with no retry, caching or null check
 * on the wrapped value.
 */
package timezone2

import app.error4.AppException
import app.result.OperationResult as AppResult
import timezone.TimeZoneRepository
import timezone3.TimeZoneId

class GetRemoteTimeZoneUseCase(
    private val repository: TimeZoneRepository
) {
    suspend operator fun invoke(): AppResult<AppException, TimeZoneId> {
        return repository.getRemoteTimeZone()
    }
}
