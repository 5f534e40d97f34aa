package remoteaccess.usecase

import errors.AppException
import app.charger.model.Availability
import repository2.RemoteAccessRepository
import result.AppResult

class GetRemoteAccessStatus(private val repository: RemoteAccessRepository) {
    /**
     * Suspending pass-through; repository errors come back inside the result, not thrown.
     */
    suspend fun getStatus(): AppResult<AppException, Availability> =
        repository.getStatus()
}
