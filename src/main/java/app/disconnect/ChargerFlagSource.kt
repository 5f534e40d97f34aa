/*
 * Suspending pass-through that returns the repository's isAdminOrSuperAdmin result, success or
 * failure, as it is.
 */
package app.disconnect

import app.error4.AppException
import app.result.OperationResult as Outcome
import charging2.ChargerQueries

class ChargerFlagSource(
    private val repository: ChargerQueries
) {
    suspend fun fetchChargerFlag(): Outcome<AppException, Boolean> =
        repository.isAdminOrSuperAdmin()
}
