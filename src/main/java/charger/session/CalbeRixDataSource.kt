/*
 * Declares suspend queries for a charger's charging sessions over a time range. Each query returns
 * a PrivorioResult that holds an ApiError on failure.
 */
package charger.session

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.BaseSession
import privorio.model.EnergyType
import privorio.model.PrivorioSession

interface CalbeRixDataSource {

    /**
     * Bounds are epoch milliseconds. Failures come back as a PrivorioResult failure rather than an
     * exception.
     */
    suspend fun getDailySessionsBetweenDates(
        dateFromInMillis: Long,
        dateToInMillis: Long
    ): PrivorioResult<ApiError, List<BaseSession>>

    /**
     * Takes the same bounds and returns the same result type as the daily query.
     */
    suspend fun getMonthlySessionsBetweenDates(
        dateFromInMillis: Long,
        dateToInMillis: Long
    ): PrivorioResult<ApiError, List<BaseSession>>

    /**
     * Pages with limit and offset and narrows by EnergyType. Both dates may be omitted, and the
     * result holds PrivorioSession rather than BaseSession.
     */
    suspend fun getAllSessions(
        dateFromInMillis: Long?= null,
        dateToInMillis:Long?=null,
        limit: Int,
        offset: Int,
        filter: EnergyType
    ): PrivorioResult<ApiError, List<PrivorioSession>>
}
