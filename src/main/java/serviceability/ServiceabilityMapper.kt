/*
 * Turns serviceability API responses into PrivorioRemoteAccessPartner models, copying id and name
 * and delegating the status string to ServiceabilityStateMapper.
 */
package serviceability

import app.privorio.model.PrivorioRemoteAccessPartner
import com.privorio.sdk.internal.api.response.entity.ServiceabilitiesResponse
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import app.jsonapi.JsonApiResponseData

class ServiceabilityMapper(private val stateMapper: ServiceabilityStateMapper) {
    private fun mapState(state: String): PrivorioRemoteAccessPartner.PartnerRequestState {
        return stateMapper.map(state)
    }

    fun map(serviceability: ServiceabilitiesResponse): PrivorioRemoteAccessPartner {
        return PrivorioRemoteAccessPartner(
            id = serviceability.id,
            name = serviceability.name,
            state = mapState(serviceability.status)
        )
    }

    fun mapAll(response: JsonApiArrayResponse<ServiceabilitiesResponse>): List<PrivorioRemoteAccessPartner> {
        // Entries that are null, or whose attributes are null, are dropped rather than failing, so
        // the list can be shorter than response.data: three entries with one missing attributes
        // give two partners. Each kept entry is built the same way map builds one.
        return response.data.mapNotNull { data: JsonApiResponseData<ServiceabilitiesResponse>? ->
            data?.attributes?.let { serviceability ->
                PrivorioRemoteAccessPartner(
                    id = serviceability.id,
                    name = serviceability.name,
                    state = mapState(serviceability.status)
                )
            }
        }
    }
}
