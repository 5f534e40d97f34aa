/*
 * Reports a restriction when remote access is available or enabled. Each lookup is unwrapped with
 * getOrDefault(false), and the enabled check runs only if availability is not true.
 */
package remoteaccess.usecase

import repository2.RemoteAccessRepository
import app.result.getOrDefault

class RemoteAccessRestrictionCheck(private val repository: RemoteAccessRepository) {
    fun isRestricted(): Boolean =
        repository.isRemoteAccessAvailable().getOrDefault(false) ||
            repository.isRemoteAccessEnabled().getOrDefault(false)
}
