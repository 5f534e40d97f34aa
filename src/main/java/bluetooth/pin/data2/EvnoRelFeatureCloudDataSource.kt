/*
 * Wraps the cloud API calls that read and write a charger's pin setting, returning Outcome values
 * that carry a SyncError on failure. Both methods take the same path: the API call's failure is
 * first converted with toApiError, the success value is then reshaped, and a final mapFailure
 * sends every failure through the mapper's mapSdkError. Nothing is stored between calls beyond the
 * injected API and mapper.
 */
package bluetooth.pin.data2

import app.result.mapSuccess
import app.result.mapFailure
import app.result.flatMap
import app.bluetooth4.EvnoRelInfo
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig
import app.errors3.SyncError
import app.pin.PinResponseMapper
import app.remote.CloudApi
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SetEvnoRelRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class EvnoRelFeatureCloudDataSource(
    private val privorioApi: CloudApi,
    private val evnoRelFeatureMapper: PinResponseMapper
) {

    suspend fun getEvnoRel(chargerUid: String): Outcome<SyncError, EvnoRelInfo> =
        privorioApi.getEvnoRel(chargerUid)
            .mapFailure { error -> error.toApiError() }
            .flatMap { jsonApiResponse ->
                // A response without attributes counts as an empty response
                val evnoRelData = jsonApiResponse.data?.attributes
                // A missing data or missing attributes both land in the EmptyResponse branch,
                // which the last mapFailure then turns into a SyncError like any API failure.
                evnoRelData?.let {
                    evnoRelFeatureMapper.toEvnoRelInfo(evnoRelData).toSuccess()
                } ?: SdkInternalDomainError.EmptyResponse.toFailure<SdkInternalError>()
            }.mapFailure { error ->
                evnoRelFeatureMapper.mapSdkError(error)
            }

    suspend fun setEvnoRel(
        chargerUid: String,
        pin: String,
        version: Int
    ): Outcome<SyncError, EvnoRelConfig> {
        // The pin and version go into the request body, while chargerUid is used both to build the
        // request and to address the endpoint.
        val evnoRelRequest = SetEvnoRelRequest(pin, version).toJsonApiRequest(chargerUid)

        return privorioApi.setChargerEvnoRel(chargerUid, evnoRelRequest)
            .mapFailure { error -> error.toApiError() }
            .mapSuccess {
                // The result echoes the requested pin rather than anything read from the response,
                // and willRestart is always false here.
                EvnoRelConfig(pin = pin, willRestart = false)
            }
            .mapFailure { apiError ->
                evnoRelFeatureMapper.mapSdkError(apiError)
            }
    }

}
