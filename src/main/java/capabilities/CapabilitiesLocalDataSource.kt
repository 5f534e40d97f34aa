/*
 * Lets callers read and save capabilities as domain Capability objects by putting the mapper
 * between them and the DAO in both directions, and turns a missing stored entry into a failure
 * result instead of a null.
 */
package capabilities

import app.capability.Capability
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import capabilities2.CapabilityMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

public class CapabilitiesLocalDataSource(
    private val capabilitiesDao: CapabilityDao,
    private val capabilitiesMapper: CapabilityMapper
) {
    /**
     * When the DAO returns null, the result is an SdkInternalError failure that names the key;
     * otherwise the stored model is mapped and wrapped as a success.
     */
    public suspend fun getCapability(key: String): PrivorioResult<SdkInternalError, Capability> {
        return capabilitiesDao.getCapability(key)
            ?.let { capabilitiesMapper.mapModel(it).toSuccess() }
            ?: SdkInternalError(description = "Capability with key $key not found").toFailure()
    }

    public suspend fun saveCapabilities(capabilities: List<Capability>) {
        capabilitiesDao.saveCapabilities(capabilities = capabilitiesMapper.mapCapabilities(capabilities))
    }
}
