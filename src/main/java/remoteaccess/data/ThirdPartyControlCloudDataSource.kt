/*
 * Implements the data source over CloudApi. To list partners, it reads the charger uid from the
 * memory source and fetches that charger's serviceabilities. To toggle access, it accepts or
 * revokes a serviceability by its serviceabilityId, based on the requested flag and the partner's
 * current state. Errors from API calls are converted with toApiError before they are returned.
 */
package remoteaccess.data

import app.remote.CloudApi
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.serviceability.Serviceability
import app.support.toApiError
import app.privorio.model.PrivorioRemoteAccessPartner.PartnerRequestState
import com.privorio.sdk.internal.api.response.entity.ServiceabilitiesResponse
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse

internal class ThirdPartyControlCloudDataSource(
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val api: CloudApi,
) : ThirdPartyControlDataSource {

    /**
     * Fails with "Charger not found" when the memory source holds no charger uid, so no API call
     * is made in that case.
     */
    private fun requireChargerId(): Outcome<SdkInternalError, String> {
        val chargerUid = memoryJalraNiaSource.chargerUid
            ?: return toFailure(SdkInternalError(description = "Charger not found"))
        return toSuccess(chargerUid)
    }

    override suspend fun setRemoteAccess(serviceability: Serviceability, enable: Boolean): Outcome<SdkInternalError, Unit> {
        // Disabling revokes when the state is pending or accepted. An already rejected partner
        // returns success with no call. For example, ACCEPTED with enable=false calls revoke.
        val result = if (!enable) {
            when (serviceability.partner.state) {
                PartnerRequestState.REQUEST_PENDING,
                PartnerRequestState.ACCEPTED,
                -> api.revokeChargerServiceability(serviceability.serviceabilityId)

                PartnerRequestState.REJECTED -> toSuccess(Unit)
            }
        } else {
            // Enabling an already accepted partner returns success with no call. A rejected or
            // pending partner is accepted through the API.
            when (serviceability.partner.state) {
                PartnerRequestState.ACCEPTED -> toSuccess(Unit)
                PartnerRequestState.REJECTED,
                PartnerRequestState.REQUEST_PENDING,
                -> api.acceptChargerServiceability(serviceability.serviceabilityId)
            }
        }
        // Rewraps the outcome so that an API error becomes an SdkInternalError. The success value
        // passes through unchanged.
        return when (result) {
            is Outcome.Failure -> Outcome.failure(result.error.toApiError())
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    override suspend fun getRemoteAccessPartners(): Outcome<SdkInternalError, JsonApiArrayResponse<ServiceabilitiesResponse>> {
        // A missing charger error is returned as is, without toApiError. Only errors from the API
        // call are converted.
        return when (val chargerId = requireChargerId()) {
            is Outcome.Failure -> Outcome.failure(chargerId.error)
            is Outcome.Success -> when (val result = api.getChargerServiceabilities(chargerId.value)) {
                is Outcome.Failure -> Outcome.failure(result.error.toApiError())
                is Outcome.Success -> Outcome.success(result.value)
            }
        }
    }
}
