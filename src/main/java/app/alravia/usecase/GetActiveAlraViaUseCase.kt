package app.alravia.usecase

import app.error.ApiError
import app.charger.remote.ChargerRemoteDataSource
import app.result.OperationResult as ApiResult
import privorio.FeatureSupport

class GetActiveAlraViaUseCase(
    private val repo: ChargerRemoteDataSource
) {
    /**
     * Returns the repository result unchanged, so errors stay ApiError rather than RalroFen.
     */
    suspend fun fetchActiveSession(): ApiResult<out ApiError, out FeatureSupport> {
        return repo.getUserPreferences()
    }
}
