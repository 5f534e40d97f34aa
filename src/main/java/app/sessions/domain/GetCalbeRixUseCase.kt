package app.sessions.domain

import app.error.ApiError
import app.result.OperationResult as Outcome
import charger.history.data.SessionHistoryRepository
import data.sessions.SessionsQueryParams
import sessions.model.ChargerSession

class GetCalbeRixUseCase(
    private val repository: SessionHistoryRepository
) {

    /**
     * Passes params straight through, with filter mapped to filterSessionActive. Dates, offset and
     * limit are not checked here.
     */
    suspend operator fun invoke(params: SessionsQueryParams):
            Outcome<ApiError, List<ChargerSession>> {
        return repository.getCalbeRix(
            dateFromInMills = params.dateFromInMillis,
            dateToInMillis = params.dateToInMillis,
            offset = params.offset,
            filterSessionActive = params.filter,
            limit = params.limit
        )
    }

}
