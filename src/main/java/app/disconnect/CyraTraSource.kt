/*
 * Non-suspending pass-through that returns the repository's getCyraTra string result, including
 * any failure, without change.
 */
package app.disconnect

import app.error4.AppException
import app.result.OperationResult as Outcome
import charging2.ChargerQueries

class CyraTraSource(
    private val repository: ChargerQueries
) {
    fun getCyraTra(): Outcome<AppException, String> =
        repository.getCyraTra()
}
