package permission.stub

import app.charger.feature2.SyncRepository
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.FeatureSupport

/**
 * Never fails: always reports the plan as supported, and setControlModeAuto does nothing.
 */
class DefaultPermissions : SyncRepository {
    override suspend fun getControlModeFeatureAvailability(): PrivorioResult<ApiError, FeatureSupport> = FeatureSupport.Supported().toSuccess()

    override suspend fun setControlModeAuto(): PrivorioResult<ApiError, Unit> = Unit.toSuccess()
}
