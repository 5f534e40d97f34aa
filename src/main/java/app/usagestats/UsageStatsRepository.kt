package app.usagestats

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface UsageStatsRepository {
    suspend fun resetUsageStats(uid: String): PrivorioResult<PrivorioException, Unit>
    suspend fun getChargingSessionCount(): PrivorioResult<PrivorioException, Int>
    /**
     * A success may carry null rather than an empty map, so callers must handle both.
     */
    suspend fun getUsageStats(): PrivorioResult<PrivorioException, Map<String, Long>?>
    suspend fun clearUsageStats(): PrivorioResult<PrivorioException, Unit>
    suspend fun getUsageCount(): PrivorioResult<PrivorioException, Int>
}
