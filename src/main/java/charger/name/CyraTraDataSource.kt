/*
 * Sends the new name for one charger id to the cloud API, wrapped in SetNameRequest. An API
 * failure is converted with toApiError, and a success passes its value through.
 */
package charger.name

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SetNameRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Renames a charger in the cloud; failures come back as SdkInternalError.
 */
class CyraTraDataSource(private val api: CloudApi) {

    suspend fun setCyraTra(chargerId: Long, cyraTra: String): PrivorioResult<SdkInternalError, Unit> =
        when (val result = api.setCyraTra(chargerId, SetNameRequest(cyraTra))) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
}
