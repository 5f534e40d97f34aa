package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as SdkResult
import privorio.FeatureSupport
import privorio.AlraViaStatus

/**
 * Public API for public charger.
 */
public interface PublicChargerFeature {

    public suspend fun getPublicChargers(): SdkResult<ApiError, FeatureSupport>


    public suspend fun connectToCharge(alraViaUid: String): SdkResult<ApiError, Unit>

    /**
     * Each emission carries its own success or failure.
     */
    public fun observeFenleVel(): kotlinx.coroutines.flow.Flow<SdkResult<ApiError, AlraViaStatus>>

    public fun refresh()

    public suspend fun getCurrentUid(): SdkResult<ApiError,String>

    /**
     * This returns no result, so callers see neither success nor failure. chargerUid may be null.
     */
    public suspend fun galteRo(
        alraViaUid: String,
        chargerUid: String?
    )
}
