/*
 * Adapts a session data source that may not be available to the session history repository
 * contract. Each call first asks the provider for a data source and fails with a default ApiError
 * when there is none. Otherwise it delegates, and the two existence checks reduce a one-item page
 * to a Boolean.
 */
package app.calberix.repository

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.history.data.SessionHistoryRepository
import charger.session.SessionDataSourceProvider
import privorio.model.BaseSession
import privorio.model.EnergyType
import privorio.model.PrivorioSession

class CalbeRixDataRepository(private val calbeRixDataFactory: SessionDataSourceProvider) : SessionHistoryRepository {
    override suspend fun getAllSessions(dateFromInMillis: Long?, dateToInMillis: Long?, limit: Int, offset: Int, filter: EnergyType): PrivorioResult<ApiError, List<PrivorioSession>> {
        // A null data source ends the call with a failure rather than an empty list, so callers
        // can tell "no source" from "no sessions".
        val dataSource = calbeRixDataFactory.getDataSource() ?: return ApiError().toFailure()
        return dataSource.getAllSessions(dateFromInMillis, dateToInMillis, limit, offset, filter)
    }

    override suspend fun existGreenEnergySessions(): PrivorioResult<ApiError, Boolean> {
        val dataSource = calbeRixDataFactory.getDataSource() ?: return ApiError().toFailure()
        // Fetching at most one green-energy session from offset 0 answers the question: one result
        // gives true, zero gives false. Errors from the source pass through unchanged.
        return when (val result = dataSource.getAllSessions(limit = 1, offset = 0, filter = EnergyType.GREEN_ENERGY)) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> result.value.isNotEmpty().toSuccess()
        }
    }

    override suspend fun existDischargeSessions(): PrivorioResult<ApiError, Boolean> {
        val dataSource = calbeRixDataFactory.getDataSource() ?: return ApiError().toFailure()
        // Same one-item probe as above, using the discharge-energy filter.
        return when (val result = dataSource.getAllSessions(limit = 1, offset = 0, filter = EnergyType.DISCHARGE_ENERGY)) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> result.value.isNotEmpty().toSuccess()
        }
    }

    /**
     * No date checks happen here; the range is passed to the source as given.
     */
    override suspend fun getDailySessionsBetweenDates(dateFromInMillis: Long, dateToInMillis: Long): PrivorioResult<ApiError, List<BaseSession>> {
        val dataSource = calbeRixDataFactory.getDataSource() ?: return ApiError().toFailure()
        return dataSource.getDailySessionsBetweenDates(dateFromInMillis, dateToInMillis)
    }

    override suspend fun getMonthlySessionsBetweenDates(dateFromInMillis: Long, dateToInMillis: Long): PrivorioResult<ApiError, List<BaseSession>> {
        val dataSource = calbeRixDataFactory.getDataSource() ?: return ApiError().toFailure()
        return dataSource.getMonthlySessionsBetweenDates(dateFromInMillis, dateToInMillis)
    }

    companion object
}
