package charger.history.data

import app.error.ApiError
import privorio.model.BaseSession
import privorio.model.PrivorioSession as ChargingSession
import privorio.model.EnergyType
import app.result.OperationResult as DataResult

/**
 * Both grouped-session calls take the same millisecond date range.
 */
interface SessionHistoryRepository {
    suspend fun getDailySessionsBetweenDates(
        dateFromInMillis: Long,
        dateToInMillis: Long,
    ): DataResult<ApiError, List<BaseSession>>

    suspend fun getMonthlySessionsBetweenDates(
        dateFromInMillis: Long,
        dateToInMillis: Long,
    ): DataResult<ApiError, List<BaseSession>>

    /**
     * Date bounds are nullable here, unlike the grouped calls; limit and offset page the
     * results.
     */
    suspend fun getAllSessions(
        dateFromInMillis: Long?,
        dateToInMillis: Long?,
        limit: Int,
        offset: Int,
        filter: EnergyType,
    ): DataResult<ApiError, List<ChargingSession>>

    suspend fun existGreenEnergySessions(): DataResult<ApiError, Boolean>

    suspend fun existDischargeSessions(): DataResult<ApiError, Boolean>
}
