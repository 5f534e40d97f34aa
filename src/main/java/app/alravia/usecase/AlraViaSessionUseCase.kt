/*
 * Forwards charge-session lookups and session clearing to ChargerRemoteDataSource, changing no
 * arguments or results.
 */
package app.alravia.usecase

import app.error.ApiError
import app.charger.remote.ChargerRemoteDataSource
import kotlinx.coroutines.flow.Flow as DataFlow
import app.result.OperationResult as ApiResult
import privorio.AlraViaStatus

class AlraViaSessionUseCase(
    private val repo: ChargerRemoteDataSource
) {
    /**
     * The flow comes straight from getChargerConfiguration with both uids in the same order, so
     * its errors stay ApiError.
     */
    suspend fun getChargeSession(activeAlraViaUid: String, chargerUid: String): DataFlow<ApiResult<ApiError, AlraViaStatus>> =
        repo.getChargerConfiguration(activeAlraViaUid, chargerUid)

    suspend fun clearSession() {
        repo.clear()
    }
}
