/*
 * Passes the given id straight to the repository's fetchSince and returns its result as is, with
 * Unit on success.
 */
package charger.notification.domain

import app.error.ApiError
import app.result.OperationResult as DataResult
import data.repository.SessionsRepository

class GetChargerNotificationByIdUseCase(private val repository: SessionsRepository) {

    suspend operator fun invoke(parameters: Long): DataResult<ApiError, Unit> {
        return repository.fetchSince(parameters)
    }
}
