/*
 * Suspending use case that forwards the repository's availability lookup and passes its result
 * through unchanged, either an AppException or an Availability.
 */
package remoteaccess.usecase

import app.error4.AppException
import app.charger.model.Availability
import repository2.RemoteAccessRepository
import app.result.OperationResult as AppResult

class GetRemoteAccessStatus(private val repository: RemoteAccessRepository) {
    suspend fun getStatus(): AppResult<AppException, Availability> =
        repository.getAvailability()
}
