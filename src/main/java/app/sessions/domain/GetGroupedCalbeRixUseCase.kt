/*
 * Fetches sessions grouped by day or by month for a date range and returns them sorted by date.
 * execute picks the daily or monthly repository call from groupedBy. On each path, a failure is
 * remapped through ErrorCodes by its code, while a success is sorted ascending by dateInMillis.
 */
package app.sessions.domain

import app.ralrofen.ErrorCodes
import app.error.ApiError
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import charger.history.data.SessionHistoryRepository
import data.sessions.GroupingPeriod
import data.sessions.SessionsGroupedParams
import privorio.model.BaseSession

class GetGroupedCalbeRixUseCase(
    private val repository: SessionHistoryRepository
) {

    /**
     * Ascending by dateInMillis. Sessions with equal dates keep their repository order because
     * sortedWith is stable.
     */
    private class DailyDateComparator : Comparator<BaseSession> {
        override fun compare(first: BaseSession, second: BaseSession): Int {
            return compareValues(first.dateInMillis, second.dateInMillis)
        }
    }

    private class MonthlyDateComparator : Comparator<BaseSession> {
        override fun compare(first: BaseSession, second: BaseSession): Int {
            return compareValues(first.dateInMillis, second.dateInMillis)
        }
    }

    private suspend fun getDailySessions(params: SessionsGroupedParams):
            Outcome<ApiError, List<BaseSession>> {
        // Only the error code is carried over; the repository's error is replaced by the
        // ErrorCodes error for that code.
        return when (val result = repository.getDailySessionsBetweenDates(
            dateFromInMillis = params.dateFromInMillis,
            dateToInMillis = params.dateToInMillis
        )) {
            is Outcome.Failure -> result.error.code
                .let { ErrorCodes.forCode(it).toFailure() }

            is Outcome.Success -> result.value.sortedWith(DailyDateComparator()).toSuccess()

        }

    }

    private suspend fun getMonthlySessions(params: SessionsGroupedParams):
            Outcome<ApiError, List<BaseSession>> {
        return when (val result = repository.getMonthlySessionsBetweenDates(
            dateFromInMillis = params.dateFromInMillis,
            dateToInMillis = params.dateToInMillis
        )) {
            is Outcome.Failure -> result.error.code
                .let { ErrorCodes.forCode(it).toFailure() }

            is Outcome.Success -> result.value.sortedWith(MonthlyDateComparator()).toSuccess()
        }

    }

    /**
     * An empty list from the repository is returned as an empty success, unlike the overview use
     * case, which fails on an empty result.
     */
    suspend fun execute(params: SessionsGroupedParams):
            Outcome<ApiError, List<BaseSession>> {
        return when (params.groupedBy) {
            GroupingPeriod.DAYS -> getDailySessions(params)
            GroupingPeriod.MONTHS -> getMonthlySessions(params)
        }
    }
}
