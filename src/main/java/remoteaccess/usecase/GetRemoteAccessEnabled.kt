package remoteaccess.usecase

import errors.AppException
import repository2.RemoteAccessRepository
import result.AppResult

class GetRemoteAccessEnabled(private val repository: RemoteAccessRepository) {

    /**
     * Non-suspending pass-through of the enabled flag, with any error left unchanged.
     */
    fun observeEnabled(): AppResult<AppException, Boolean> = repository.isEnabled()
}
