/*
 * Fetches a user's partner capabilities from the cloud API and maps them into Capability objects,
 * turning API failures into failures through toApiError.
 */
package app.capabilities

import app.capability.Capability
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import capabilities2.CapabilityMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Récupère les capacités via l'API et les convertit.
 */
class CapabilitiesApiDataSource(
    private val api: CloudApi,
    private val capabilitiesMapper: CapabilityMapper,
) {

    suspend fun getCapabilities(userId: String): PrivorioResult<SdkInternalError, List<Capability>> {
        // Null entries and entries with null attributes are dropped before mapping; for example,
        // three entries where one is null and one lacks attributes leave one for the mapper.
        return when (val result = api.getPartnerCapabilities(userId)) {
            is PrivorioResult.Failure -> result.error.toApiError().toFailure()
            is PrivorioResult.Success -> result.value.data
                .mapNotNull { it?.attributes }
                .let { capabilitiesMapper.mapApiResponses(it) }
                .toSuccess()
        }
    }
}
