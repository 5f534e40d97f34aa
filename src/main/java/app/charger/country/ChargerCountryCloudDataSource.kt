/*
 * Sends a charger's country and state to the cloud through CloudApi and returns the outcome as a
 * result typed with SdkInternalError.
 */
package app.charger.country

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SetCountryRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class ChargerCountryCloudDataSource(
    private val api: CloudApi
) : ChargerCountryDataSource {

    override suspend fun setChargerCountry(
        chargerId: Long,
        countryCode: String,
        stateCode: String
    ): PrivorioResult<SdkInternalError, Unit> {
        val setCountryParams = SetCountryRequest(
            country = countryCode,
            state = stateCode
        )
        return api.setChargerCountry(
            chargerId = chargerId,
            request = setCountryParams
        ).run {
            // Failures are converted with toApiError so callers see SdkInternalError, and a
            // success passes the api's value through, rewrapped.
            when (this) {
                is PrivorioResult.Failure -> PrivorioResult.failure(error.toApiError())
                is PrivorioResult.Success -> PrivorioResult.success(value)
            } }

    }
}
