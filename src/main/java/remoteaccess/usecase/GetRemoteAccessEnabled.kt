/*
 * Use case that returns the repository's remote access enabled result as it is, errors included,
 * as an OperationResult of AppException or Boolean.
 */
package remoteaccess.usecase

import app.error4.AppException
import repository2.RemoteAccessRepository
import app.result.OperationResult as AppResult

class GetRemoteAccessEnabled(private val repository: RemoteAccessRepository) {

    fun observeEnabled(): AppResult<AppException, Boolean> = repository.isRemoteAccessEnabled()
}
