/*
 * Sends a charger's zip code to the cloud API by wrapping the value in a SetZipCodeRequest. API
 * failures are converted with toApiError into SdkInternalError, and a success passes the API's
 * value through.
 */
package charger.zipcode

import com.privorio.sdk.internal.api.request.SetZipCodeRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError

class ChargerZipCodeCloudDataSource(
    private val api: CloudApi
) : ChargerZipCodeDataSource {

    override suspend fun setChargerZipCode(
        chargerId: Long,
        value: String
    ): PrivorioResult<SdkInternalError, Unit> {
        val request = SetZipCodeRequest(value)
        return when (val result = api.setChargerZipCode(chargerId, request)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
