/*
 * Sets the maximum charging current through the cloud API by sending a MaxChargingCurrentRequest
 * for the given charger id, converting failures with toApiError and passing the success value
 * through unchanged.
 */
package charger.maxcurrent

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.MaxChargingCurrentRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class MaxChargingCurrentCloudDataSource(private val api: CloudApi) : MaxChargingCurrentDataSource {

    override suspend fun setMaxChargingCurrent(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit> {
        val request = MaxChargingCurrentRequest(value)
        return when (val result = api.setMaxChargingCurrent(chargerId, request)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
