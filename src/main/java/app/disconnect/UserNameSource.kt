/*
 * Suspending pass-through that returns the repository's getFirmwareVersion string as the user name
 * result, failures included.
 */
package app.disconnect

import app.error4.AppException
import app.result.OperationResult as Outcome
import charging2.ChargerQueries

class UserNameSource(
    private val repository: ChargerQueries
) {
    suspend fun fetchUserName(): Outcome<AppException, String> =
        repository.getFirmwareVersion()
}
