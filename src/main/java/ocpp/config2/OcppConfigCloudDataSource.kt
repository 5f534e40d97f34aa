/*
 * Reads and writes the OCPP configuration for a charger through the cloud API, using the charger
 * id. Writes map the public config into a request with `OcppConfigMapper`, reads build the public
 * config directly from the response fields, and `ApiException` failures become SDK errors through
 * `toApiError`.
 */
package ocpp.config2

import app.mapping.OcppConfigMapper
import app.network.errors.ApiException
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioOcppConfig as OcppConfig

class OcppConfigCloudDataSource(
    private val api: CloudApi
) : OcppConfigRemote {

    override suspend fun setOcppConfig(
        chargerId: Long,
        ocppConfig: OcppConfig
    ): PrivorioResult<SdkInternalError, Unit> {
        val request = OcppConfigMapper.toRequest(
            ocpp.OcppConfig(ocppConfig.enabled, ocppConfig.centralSystemUrl, ocppConfig.chargerPointId, ocppConfig.password)
        )
        // The success value is returned as is, and only the error side is converted.
        return when (val result = api.setOcppConfiguration(chargerId, request)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    override suspend fun getOcppConfig(chargerId: Long): PrivorioResult<SdkInternalError, OcppConfig> {
        val configResult: PrivorioResult<ApiException, OcppConfig> = when (val result = api.getOcppConfiguration(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> {
                val response = result.value
                PrivorioResult.success(
                    OcppConfig(
                        enabled = response?.ocppConfigMode == "ocpp",
                        centralSystemUrl = response?.ocppUrlAddress ?: "",
                        chargerPointId = response?.ocppChargePointIdentity ?: "",
                        password = response?.ocppPassword ?: ""
                    )
                )
            }
        }
        return when (configResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(configResult.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(configResult.value)
        }
    }
}
