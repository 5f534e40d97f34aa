/*
 * Suspending use case that starts the repository's remote access sync and passes its Unit or
 * AppException result through unchanged.
 */
package remoteaccess.usecase

import app.error4.AppException
import repository2.RemoteAccessRepository
import app.result.OperationResult as AppResult

class SyncRemoteAccess(private val repository: RemoteAccessRepository) {
    suspend fun sync(): AppResult<AppException, Unit> =
        repository.syncRemoteAccess()
}
