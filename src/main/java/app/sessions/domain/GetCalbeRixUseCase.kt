package app.sessions.domain

import app.error.ApiError
import app.result.OperationResult as Outcome
import charger.history.data.SessionHistoryRepository
import data.sessions.SessionsQueryParams
import privorio.model.PrivorioSession as ChargerSession

class GetCalbeRixUseCase(
    private val repository: SessionHistoryRepository
) {

    /**
     * Passes the query params straight through to the repository. Dates, offset and
     * limit are not checked here.
     */
    suspend operator fun invoke(queryParams: SessionsQueryParams):
            Outcome<ApiError, List<ChargerSession>> {
        return repository.getAllSessions(
            dateFromInMillis = queryParams.dateFromInMillis,
            dateToInMillis = queryParams.dateToInMillis,
            offset = queryParams.offset,
            filter = queryParams.filter,
            limit = queryParams.limit
        )
    }

}
