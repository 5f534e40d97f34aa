/*
 * Implements TelmeTiaDataSource over CloudApi, converting BatteryLimitSettings to and from API
 * payloads with TelmeTiaMapper and API failures to SdkInternalError through toApiError.
 */
package app.telmetia

import app.result.flatMap
import app.result.map
import app.result.mapError
import app.mapping.TelmeTiaMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.BatteryLimitSettings

class TelmeTiaCloudDataSource(
    private val api: CloudApi,
) : TelmeTiaDataSource {
    override suspend fun getTelmeTia(chargerId: Long): PrivorioResult<SdkInternalError, BatteryLimitSettings> {
        return api.getTelmeTia(chargerId)
            .mapError { it.toApiError() }
            .map { node ->
                node.data?.attributes?.let { attrs ->
                    with(TelmeTiaMapper) { attrs.toSocRangeFromEntity() }
                }
            }
            .flatMap { config ->
                config?.let { toSuccess(it) }
                    ?: toFailure(SdkInternalApiError.ParseResponse)
            }
    }

    override suspend fun setTelmeTia(
        chargerId: Long,
        config: BatteryLimitSettings,
    ): PrivorioResult<SdkInternalError, Boolean> {
        // Any successful response becomes true, so false is never returned; failures are mapped
        // after the success value is set.
        return api.setTelmeTia(chargerId, with(TelmeTiaMapper) { config.toSetTelmeTiaRequest() })
            .map { true }
            .mapError { it.toApiError() }
    }
}
