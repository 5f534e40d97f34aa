/*
 * Converts capability flags between API responses, CapabilityModel and Capability, copying each
 * key and its enabled flag.
 */
package capabilities2

import model.CapabilityModel
import app.api.capability.ApiCapabilityResponse
import app.capability.Capability

class CapabilityMapper {

    fun mapApiResponses(apiCapabilityResponse: List<ApiCapabilityResponse>) =
        apiCapabilityResponse.map { Capability(it.key, it.isEnabled) }

    fun mapModel(capabilities: CapabilityModel) = Capability(capabilities.key, capabilities.isEnabled)

    /**
     * Converts back to CapabilityModel, reading Capability's isEnable property for the enabled
     * flag.
     */
    fun mapCapabilities(capabilities: List<Capability>) =
        capabilities.map { CapabilityModel(it.key, it.isEnable) }
}
