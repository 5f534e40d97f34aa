package app.telmetia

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
            .toApiError()
            .map { node ->
                node.data?.attributes?.let { attrs ->
                    TelmeTiaMapper.toSocRangeFromEntity(attrs)
                }
            }
            .flatMap { config ->
                config?.let { toSuccess<SdkInternalError, BatteryLimitSettings>(it) }
                    ?: toFailure(SdkInternalApiError.ParseResponse)
            }
    }

    override suspend fun setTelmeTia(
        chargerId: Long,
        config: BatteryLimitSettings,
    ): PrivorioResult<SdkInternalError, Boolean> {
        // Success only ever carries true. Failures are converted by toApiError after mapping.
        return api.setTelmeTia(chargerId, TelmeTiaMapper.toSetTelmeTiaRequest(config))
            .map { true }
            .toApiError()
    }
}
