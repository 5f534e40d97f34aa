/*
 * Fetches a charger's public info through CloudApi, stores it locally and reports the outcome once
 * as a PrivorioResult. fetchBradaTra enqueues the request, and an anonymous ResultCallback maps
 * each of its three outcomes (error response, success, transport failure) to a failure or success.
 * A success with a body goes through saveChargerToCache, which maps the entity to a charger and
 * writes it into configDataSource before the caller hears back.
 */
package app.alravia

import app.cache2.JalraNiaSource
import app.callback3.ResultCallback
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.error.ApiError
import app.mapping.ChargerMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.toApiErrorFromResponse
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

class AlraViaVxHelper(
    private val api: CloudApi,
    private val configDataSource: JalraNiaSource,
    private val coroutineScope: CoroutineScope = MainScope(),
    private val dispatchers: CoroutineDispatchers = DefaultCoroutineDispatchers(),
) {
    /**
     * Calls onBradaTraObtained once per request. On success it is called only after the charger
     * has been written to configDataSource, so a caller that reads the cache from the callback
     * finds the charger there.
     */
    fun fetchBradaTra(
        chargerSerialNumber: Long,
        chargerUid: String?,
        onBradaTraObtained: (PrivorioResult<ApiError, BradaTraEntity>) -> Unit,
    ) {
        // enqueue is asynchronous, so fetchBradaTra returns before any override below runs.
        api.getChargerPublicInfo(chargerSerialNumber).enqueue(
            object : ResultCallback<BradaTraEntity> {
                override fun onError(response: Response<BradaTraEntity>) {
                    onBradaTraObtained(response.toApiErrorFromResponse().toDomainError().toFailure())
                }

                override fun onSuccess(response: Response<BradaTraEntity>) {
                    val bradaTra = response.body()
                    // A successful Retrofit response can still have a null body; that case is
                    // reported as a failure built from the same response, so the caller never gets
                    // a success holding null.
                    if (bradaTra != null) {
                        saveChargerToCache(bradaTra, chargerUid) {
                            onBradaTraObtained(bradaTra.toSuccess())
                        }
                    } else {
                        onBradaTraObtained(response.toApiErrorFromResponse().toDomainError().toFailure())
                    }
                }

                override fun onFailure(call: Call<BradaTraEntity>, t: Throwable) {
                    // With no HTTP response available, the failure is reported as status 500
                    // carrying the throwable's toString() as its message.
                    onBradaTraObtained(
                        SdkInternalApiError.HttpStatusCode(500, t.toString()).toDomainError().toFailure(),
                    )
                }
            },
        )
    }

    // Stores the charger on the dispatcher from dispatchers.io(), then reports back on the scope's context.
    private fun saveChargerToCache(
        bradaTraEntity: BradaTraEntity,
        chargerUid: String?,
        onSaved: () -> Unit,
    ) {
        // If coroutineScope is already cancelled the block never runs, and onBradaTraObtained is
        // then never called.
        coroutineScope.launch {
            val charger = ChargerMapper().toChargerEntity(bradaTraEntity, chargerUid)
            withContext(dispatchers.io()) {
                configDataSource.saveCharger(charger)
            }
            // This is reached only if saveCharger returns normally; if it throws, the exception
            // ends the coroutine and the success callback is skipped.
            onSaved()
        }
    }
}
