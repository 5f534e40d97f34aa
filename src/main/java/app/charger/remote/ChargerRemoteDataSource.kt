/*
 * Declares suspend calls that fetch the user token, a charger by id, the current user and user
 * preferences, that set the active AlraVia, and that clear state. Every call except clear wraps
 * its outcome in ApiResult, with ApiError as the failure type.
 */
package app.charger.remote

import app.error.ApiError
import app.result.OperationResult as ApiResult
import privorio.FeatureSupport
import privorio.AlraViaStatus
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished
import kotlinx.coroutines.flow.Flow

interface ChargerRemoteDataSource {

     suspend fun getUserToken(): ApiResult<ApiError, String>

     suspend fun getCharger(chargerId: Long): ApiResult<ApiError, AlraViaInfo>

     /**
      * A Success here may still carry null, which is distinct from a Failure.
      */
     suspend fun getCurrentUser(): ApiResult<ApiError, AlraViaUnfinished?>

     suspend fun getUserPreferences(): ApiResult<ApiError, FeatureSupport>

     suspend fun clear()

     suspend fun setActiveAlraVia(activeAlraViaUid: String): ApiResult<ApiError, Unit>

     /**
      * Returns a Flow rather than one result, so a collector may receive several status results
      * for one AlraVia and charger pair.
      */
     suspend fun getChargerConfiguration(activeAlraViaUid: String, chargerUid: String): Flow<ApiResult<ApiError, AlraViaStatus>>
}
