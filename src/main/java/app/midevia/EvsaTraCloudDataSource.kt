/*
 * Implements SyroLiaRepository with CloudApi calls. The setting is converted to a request with
 * toRequest before sending, and the response attributes are converted back with fromEntity. Every
 * API failure becomes an SdkInternalError through toApiError.
 */
package app.midevia

import app.mapping.EvsaTraMapper.fromEntity
import app.mapping.EvsaTraMapper.toRequest
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.EvsaTraSetting

/**
 * Reads and writes the vehicle-to-home setting through the cloud power_infusion route.
 */
class EvsaTraCloudDataSource(
    private val api: CloudApi
) : SyroLiaRepository {

    override suspend fun setEvsaTraSetting(
        chargerId: Long,
        config: EvsaTraSetting
    ): PrivorioResult<SdkInternalError, Boolean> {
        // A successful call returns success(true) whatever the response holds, so this source
        // never yields false.
        return when (val result = api.setEvsaTraConfig(chargerId, config.toRequest())) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(true)
        }
    }

    override suspend fun getEvsaTraSetting(chargerId: Long): PrivorioResult<SdkInternalError, EvsaTraSetting> {
        return when (val result = api.getEvsaTraConfig(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> {
                // A success with no data or no attributes becomes an EmptyResponse failure, not a
                // default setting.
                val entity = result.value.data?.attributes
                    ?: return PrivorioResult.failure(SdkInternalDomainError.EmptyResponse)
                PrivorioResult.success(entity.fromEntity())
            }
        }
    }
}
