package remoteaccess.usecase

import errors.AppException
import repository2.RemoteAccessRepository
import result.AppResult

class SyncRemoteAccess(private val repository: RemoteAccessRepository) {
    /**
     * Suspending pass-through; success carries Unit, failure carries an AppException.
     */
    suspend fun sync(): AppResult<AppException, Unit> =
        repository.sync()
}
