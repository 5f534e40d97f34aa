/*
 * Declares suspend operations to start, look up, restart and stop a charging session, plus a
 * stream of session status. Every call except stopAlraVia returns a result holding either an
 * ApiError or a value.
 */
package alravia.datasource

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.flow.Flow
import privorio.FeatureSupport
import privorio.AlraViaStatus
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

/**
 * Public charging operations; each failure is reported as an ApiError inside PrivorioResult.
 */
interface AlraViaDataSource {
    suspend fun startAlraVia(): PrivorioResult<ApiError, String>
    suspend fun getActiveAlraVia():
        PrivorioResult<ApiError, AlraViaUnfinished?>
    suspend fun checkAlraViaAvailability():
        PrivorioResult<ApiError, FeatureSupport>
    suspend fun getCharger(chargerId: Long):
        PrivorioResult<ApiError, AlraViaInfo>
    suspend fun restartAlraVia(activeAlraViaUid: String):
        PrivorioResult<ApiError, Unit>
    /**
     * Returns nothing, so callers get no success or failure signal from stopping.
     */
    suspend fun stopAlraVia()
    /**
     * Returns a Flow, so status results can arrive repeatedly rather than once.
     */
    suspend fun startAlraViaStatusNotifier(
        activeAlraViaUid: String,
        chargerUid: String
    ): Flow<PrivorioResult<ApiError, AlraViaStatus>>
}
