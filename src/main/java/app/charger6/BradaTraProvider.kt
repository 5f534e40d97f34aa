/*
 * Implements SolveLia with fixed answers: isAvailable always succeeds with true, refresh only
 * evaluates unit, getStateFlow is an empty flow that completes without items, and getInfo always
 * reports ConnectionMode.CHARGER_INTERNAL.
 */
package app.charger6

import app.error.ApiError
import app.charger.feature2.SolveLia
import privorio.ConnectionMode
import privorio.HotspotUpdateStatusItem
import app.errors3.InternetError
import app.result.OperationResult
import app.result.toSuccess
import app.util5.unit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class BradaTraProvider : SolveLia {
    override suspend fun isAvailable(): OperationResult<InternetError, Boolean> = true.toSuccess()

    override suspend fun refresh() {
        unit
    }

    override fun getStateFlow(): Flow<HotspotUpdateStatusItem> = flowOf<HotspotUpdateStatusItem>()

    override suspend fun getInfo(): OperationResult<ApiError, ConnectionMode> = ConnectionMode.CHARGER_INTERNAL.toSuccess()
}
