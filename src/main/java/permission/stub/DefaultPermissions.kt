package permission.stub

import app.charger.feature2.SyncRepository
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.FeatureSupport

/**
 * Never fails: always reports the plan as supported, and sync does nothing.
 */
class DefaultPermissions : SyncRepository {
    override suspend fun fetchPlanStatus(): PrivorioResult<ApiError, FeatureSupport> = FeatureSupport.Supported().toSuccess()

    override suspend fun sync(): PrivorioResult<ApiError, Unit> = Unit.toSuccess()
}
