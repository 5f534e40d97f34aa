/*
 * Declares suspending operations on usage statistics. They mark a user as installer, read the
 * period in days and the required occurrence count, read occurrence timestamps keyed by string,
 * and clear the stats.
 */
package app.usagestats

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface UsageStatsRepository {
    suspend fun identifyUserAsInstaller(uid: String): PrivorioResult<PrivorioException, Unit>
    suspend fun getPeriodInDays(): PrivorioResult<PrivorioException, Int>
    /**
     * A successful result may still carry null instead of a map.
     */
    suspend fun getOccurrenceTimestamps(): PrivorioResult<PrivorioException, Map<String, Long>?>
    suspend fun clearUsageStats(): PrivorioResult<PrivorioException, Unit>
    suspend fun getRequiredOccurrences(): PrivorioResult<PrivorioException, Int>
}
