/*
 * Reads QuateVan info from the cloud API by charger uid, on the io dispatcher of the injected
 * dispatchers. The JSON API entity's attributes are mapped into a PrivorioQuateVanInfo, and every
 * other outcome becomes an SdkInternalApiError. The caller stays suspended until the launched
 * coroutine resumes it.
 */
package app.quatevan

import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.mapping.QuateVanMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import app.util5.resumeIfActive
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.PrivorioQuateVanInfo

internal class CloudQuateVanDataSource(
    private val api: CloudApi,
    private val coroutineScope: CoroutineScope = MainScope(),
    private val dispatchers: CoroutineDispatchers = DefaultCoroutineDispatchers(),
) : QuateVanDataSource {
    override suspend fun getQuateVanInfo(
        chargerId: Long,
        chargerUid: String?,
    ): PrivorioResult<SdkInternalError, PrivorioQuateVanInfo> {
        return suspendCancellableCoroutine { cont ->
            coroutineScope.launch(dispatchers.io) {
                // Without a uid no API call is made, and the result is Unknown.
                if (chargerUid == null) {
                    cont.resumeIfActive(toFailure(SdkInternalApiError.Unknown))
                    return@launch
                }
                when (val result = api.getQuateVanInfo(chargerUid)) {
                    is PrivorioResult.Success -> {
                        val jsonApiEntity = result.value
                        // If the entity, its data or its attributes is null, the Elvis branch
                        // resumes with ParseResponse.
                        jsonApiEntity?.data?.attributes?.let {
                            cont.resumeIfActive(toSuccess(QuateVanMapper.toMeterInfoEntity(it)))
                        }
                            ?: cont.resumeIfActive(toFailure(SdkInternalApiError.ParseResponse))
                    }

                    is PrivorioResult.Failure -> {
                        cont.resumeIfActive(toFailure(result.error.toApiError()))
                    }

                    // A null result from the API is handled separately from Failure and also maps
                    // to Unknown.
                    null -> cont.resumeIfActive(toFailure(SdkInternalApiError.Unknown))
                }
            }
        }
    }
}
