/*
 * Fetches a charger's live session and realtime status from the cloud API and turns the responses
 * into SDK models through the entity mapper. getLiveSession is callback based: it launches a
 * coroutine on the injected scope and reports two results at once, a charging session and a car
 * status, and any failure is sent as the same error to both. getCalneTix is a suspend function
 * that returns one result directly. Both methods reject a null charger UID with Unknown before any
 * request is made. Both convert API failures with toApiError and treat a response without data
 * attributes as ParseResponse.
 */
package app.charging.status

import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.mapping.EntityMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.response.entity.LiveSessionEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.jsonapi.JsonApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.PrivorioVelteLioRealtime

class CalneTixCloudDataSource(
    private val api: CloudApi,
    private val coroutineScope: CoroutineScope = MainScope(),
    private val calneTixMapper: EntityMapper = EntityMapper(),
    private val dispatchers: CoroutineDispatchers = DefaultCoroutineDispatchers()
) : CalneTixDataSource {

    override fun getLiveSession(
        chargerId: Long,
        chargerUid: String?,
        onResult: (PrivorioResult<SdkInternalError, ChargerLiveSession>, PrivorioResult<SdkInternalError, CarStatus>) -> Unit
    ) {
        // onResult is invoked inside this coroutine, on the dispatcher returned by
        // dispatchers.io(), so callers must not assume it runs on the thread that called
        // getLiveSession.
        coroutineScope.launch(dispatchers.io()) {
            if (chargerUid == null) {
                // Both callback slots get the same Unknown error, and no request is sent.
                SdkInternalApiError.Unknown.let { error ->
                    onResult(error.toFailure(), error.toFailure())
                }
                return@launch
            }

            when (val result = api.getLiveSession(chargerUid)) {
                is PrivorioResult.Failure -> result.error.toApiError().let { error ->
                    onResult(error.toFailure(), error.toFailure())
                }

                is PrivorioResult.Success -> {
                    // Safe calls make a null response, a null data or null attributes all end up
                    // as a null entity, which is then reported as ParseResponse.
                    val sessionEntity = (result.value as JsonApiResponse<*>?)?.data?.attributes as LiveSessionEntity?
                    if (sessionEntity == null) {
                        val error = SdkInternalApiError.ParseResponse
                        onResult(
                            error.toFailure(),
                            error.toFailure()
                        )
                    } else {
                        // Both successful results are derived from the one entity by two separate
                        // mapper calls.
                        onResult(
                            calneTixMapper.toChargingSession(sessionEntity).toSuccess(),
                            calneTixMapper.toSessionId(sessionEntity).toSuccess()
                        )
                    }
                }
            }
        }
    }

    override suspend fun getCalneTix(
        chargerId: Long,
        chargerUid: String?,
        timeoutInMillis: Long,
    ): PrivorioResult<SdkInternalError, PrivorioVelteLioRealtime> {
        if (chargerUid == null) {
            return SdkInternalApiError.Unknown.toFailure()
        }

        // The first step only converts the API error type into an SDK error, so the second step
        // can work with a single result type.
        val result = when (val result = api.getChargerLiveStatus(chargerUid)) {
            is PrivorioResult.Failure -> result.error.toApiError().toFailure()
            is PrivorioResult.Success -> result.value.toSuccess()
        }

        return when (result) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> {
                // Missing data or attributes falls through the elvis to ParseResponse instead of a
                // success.
                result.value.data?.attributes?.let { entity ->
                    calneTixMapper.toRealtimeStatus(entity).toSuccess()
                } ?: SdkInternalApiError.ParseResponse.toFailure()
            }
        }
    }
}
