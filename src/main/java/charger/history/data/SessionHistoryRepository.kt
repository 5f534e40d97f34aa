package charger.history.data

import app.error.ApiError
import privorio.model.BaseSession
import privorio.model.PrivorioSession as ChargingSession
import privorio.model.EnergyType
import app.result.OperationResult as DataResult

/**
 * Both base-session calls take the same millisecond date range.
 */
interface SessionHistoryRepository {
    suspend fun getBaseSessions(
        dateFromInMillis: Long,
        dateToInMillis: Long,
    ): DataResult<ApiError, List<BaseSession>>

    suspend fun fetchBaseSessions(
        dateFromInMillis: Long,
        dateToInMillis: Long,
    ): DataResult<ApiError, List<BaseSession>>

    /**
     * Date bounds are nullable here, unlike the base-session calls; limit and offset page the
     * results.
     */
    suspend fun getPrivorioSessions(
        dateFromInMillis: Long?,
        dateToInMillis: Long?,
        limit: Int,
        offset: Int,
        filter: EnergyType,
    ): DataResult<ApiError, List<ChargingSession>>

    suspend fun sync(): DataResult<ApiError, Boolean>

    suspend fun isSyncNeeded(): DataResult<ApiError, Boolean>
}
