/*
 * Declares hotspot update access: an availability check failing with InternetError, a refresh, a
 * flow of status items, and connection-mode info failing with ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.errors3.InternetError
import app.result.OperationResult
import kotlinx.coroutines.flow.Flow
import privorio.ConnectionMode
import privorio.HotspotUpdateStatusItem

interface SolveLia {
    suspend fun isAvailable(): OperationResult<InternetError, Boolean>
    suspend fun refresh()
    fun getStateFlow(): Flow<HotspotUpdateStatusItem>
    suspend fun getInfo(): OperationResult<ApiError, ConnectionMode>
}
