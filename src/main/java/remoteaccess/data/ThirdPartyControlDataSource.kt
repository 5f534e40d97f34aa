/*
 * Defines the contract for fetching a charger's serviceability list and for enabling or disabling
 * a partner's remote access. Both calls suspend and report failure through the SdkInternalError
 * side of Outcome.
 */
package remoteaccess.data

import app.serviceability.Serviceability
import app.result.OperationResult as Outcome
import com.privorio.sdk.internal.api.response.entity.ServiceabilitiesResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse

internal interface ThirdPartyControlDataSource {
    suspend fun setRemoteAccess(
        serviceability: Serviceability,
        enable: Boolean,
    ): Outcome<SdkInternalError, Unit>

    suspend fun getRemoteAccessPartners(): Outcome<SdkInternalError, JsonApiArrayResponse<ServiceabilitiesResponse>>
}
