/*
 * Declares suspending calls that write and read the OCPP configuration of one charger by id, with
 * failures returned as SdkInternalError results.
 */
package ocpp.config2

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioOcppConfig as OcppConfig

interface OcppConfigRemote {

    suspend fun setOcppConfig(
        chargerId: Long,
        ocppConfig: OcppConfig
    ): PrivorioResult<SdkInternalError, Unit>

    suspend fun getOcppConfig(
        chargerId: Long
    ): PrivorioResult<SdkInternalError, OcppConfig>
}
