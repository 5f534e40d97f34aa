/*
 * Asks the repository whether discharge sessions exist and returns its outcome, success or error,
 * unchanged.
 */
package app.sessions.domain

import app.error.ApiError
import app.result.OperationResult as Outcome
import charger.history.data.SessionHistoryRepository

internal class HasActiveSessionUseCase(
    private val repository: SessionHistoryRepository
) {
    suspend fun invoke(): Outcome<ApiError, Boolean> {
        return repository.existDischargeSessions()
    }
}
