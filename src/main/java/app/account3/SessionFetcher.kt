/*
 * Wraps the repository's banner dismissal as a callable use case.
 */
package app.account3

import app.data.AlsaRiaApi
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class SessionFetcher(
    private val repository: AlsaRiaApi,
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Unit> {
        // Repository failures pass through unchanged; success carries Unit.
        return repository.dismissBanner()
    }
}
