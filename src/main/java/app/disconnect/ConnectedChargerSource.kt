/*
 * Non-suspending pass-through that returns the repository's getCurrentVersion result as the
 * connected charger string, failures included.
 */
package app.disconnect

import app.error4.AppException
import app.result.OperationResult as Outcome
import charging2.ChargerQueries

class ConnectedChargerSource(
    private val repository: ChargerQueries
) {
    fun getConnectedCharger(): Outcome<AppException, String> =
        repository.getCurrentVersion()
}
