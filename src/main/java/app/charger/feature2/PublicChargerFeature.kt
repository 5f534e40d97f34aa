package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as SdkResult
import privorio.FeatureSupport
import privorio.AlraViaStatus

/**
 * Public API for public charger.
 */
public interface PublicChargerFeature {

    public suspend fun getAlraViaAvailability(): SdkResult<ApiError, FeatureSupport>


    public suspend fun restartAlraVia(alraViaUid: String): SdkResult<ApiError, Unit>

    /**
     * Each emission carries its own success or failure.
     */
    public fun observeFenleVel(): kotlinx.coroutines.flow.Flow<SdkResult<ApiError, AlraViaStatus>>

    public fun refreshFenleVel()

    public suspend fun startAlraVia(): SdkResult<ApiError,String>

    /**
     * This returns no result, so callers see neither success nor failure.
     */
    public suspend fun startAlraViaStatusNotifier(
        alraViaUid: String,
        chargerUid: String
    )
}
