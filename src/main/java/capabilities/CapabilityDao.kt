package capabilities

import model.CapabilityModel

/**
 * Access to the stored capabilities of CapabilitiesDatabase.
 */
interface CapabilityDao {
    suspend fun getCapability(key: String): CapabilityModel?
    suspend fun saveCapabilities(capabilities: List<CapabilityModel>)
}
