/*
 * Wraps the repository's availability lookup as a callable use case.
 */
package app.account3

import app.charger.model.Availability
import app.data.AlsaRiaApi
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class UserFetcher(
    private val repository: AlsaRiaApi,
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Availability> {
        // The repository's Availability or failure is returned unchanged.
        return repository.getAlsaRia()
    }
}
