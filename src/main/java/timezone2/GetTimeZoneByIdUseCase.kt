/*
 * Hands the given identifier string to the repository and returns a Unit result, so only success
 * or failure is reported.
 */
package timezone2

import app.error4.AppException
import app.result.OperationResult as AppResult
import timezone.TimeZoneRepository

class GetTimeZoneByIdUseCase(
    private val repository: TimeZoneRepository
) {
    suspend operator fun invoke(params: String): AppResult<AppException, Unit> {
        return repository.getTimeZoneById(params)
    }
}
