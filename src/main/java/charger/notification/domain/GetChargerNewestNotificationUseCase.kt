/*
 * Fetches the list from the sessions repository and reduces it to at most one charger alert,
 * passing any repository failure through with its error unchanged.
 */
package charger.notification.domain

import app.ralrofen.Notice
import app.error.ApiError
import app.result.OperationResult as DataResult
import app.result.toFailure
import app.result.toSuccess
import data.repository.SessionsRepository

class GetChargerNewestNotificationUseCase(private val repository: SessionsRepository) {

    suspend operator fun invoke(): DataResult<ApiError, Notice.Alert?> {
        // Example: for a list holding a read alert and then an unread one, the result is a success
        // with null, since later alerts are never checked.
        return when (val response = repository.fetchSessions()) {
            is DataResult.Failure -> response.error.toFailure()
            // Only the first alert counts, and only while it is still unread
            is DataResult.Success -> response.value
                .filterIsInstance<Notice.Alert>()
                .firstOrNull()
                ?.takeIf { !it.isRead }
                .toSuccess()
        }
    }
}
