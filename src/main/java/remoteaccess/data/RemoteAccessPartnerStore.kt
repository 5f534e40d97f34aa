/*
 * Keeps an in-memory map of serviceabilities keyed by each partner entity's id, rebuilt in full
 * from a JSON:API array response and patched locally when access is toggled. Lookups and access
 * updates only see entries added by the last loadPartners call.
 */
package remoteaccess.data

import app.serviceability.Serviceability
import com.privorio.sdk.internal.api.response.entity.ServiceabilitiesResponse
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import app.privorio.model.PrivorioRemoteAccessPartner.PartnerRequestState
import serviceability.ServiceabilityMapper

/** In-memory cache of partners keyed by their partner id (not serviceabilityId). */
internal class RemoteAccessPartnerStore(
    private val remoteAccessPartnerMapper: ServiceabilityMapper,
) {
    private val partners: MutableMap<String, Serviceability> = mutableMapOf()

    fun clear() = partners.clear()

    fun findPartner(partnerId: String): Serviceability? = partners[partnerId]

    fun updatePartnerAccess(partnerId: String, enabled: Boolean) {
        // Unknown ids are ignored. A known entry is replaced by a copy whose nested partner state
        // is ACCEPTED or REJECTED, never REQUEST_PENDING.
        partners[partnerId]?.let { partner ->
            val state = if (enabled) PartnerRequestState.ACCEPTED else PartnerRequestState.REJECTED
            partners[partnerId] = partner.copy(partner = partner.partner.copy(state = state))
        }
    }

    fun loadPartners(serviceabilitiesResponse: JsonApiArrayResponse<ServiceabilitiesResponse>) {
        // Clearing first drops partners that are missing from the new response.
        partners.clear()
        // Null items are skipped. If two items share a partner id, the later one overwrites the
        // earlier.
        serviceabilitiesResponse.data.filterNotNull().forEach { responseItem ->
            val partnerEntity = responseItem.attributes
            partners[partnerEntity.id] = Serviceability(
                serviceabilityId = responseItem.id,
                partner = remoteAccessPartnerMapper.map(partnerEntity),
            )
        }
    }
}
