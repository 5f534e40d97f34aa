/*
 * Suspending pass-through that returns the repository's getLastUpdate value as a Long timestamp
 * and passes failures along untouched.
 */
package app.disconnect

import app.error4.AppException
import app.result.OperationResult as Outcome
import charging2.ChargerQueries

class LastChargeTimestampSource(
    private val repository: ChargerQueries
) {
    suspend fun fetchLastChargeTimestamp(): Outcome<AppException, Long> =
        repository.getLastUpdate()
}
