/*
 * Converts vehicle-to-home settings between the domain EvsaTraSetting and two wire forms:
 * EvsaTraConfig, which holds integer flags, and EvsaTraConfigEntity, which holds the setting's
 * values as they are and is wrapped in a JSON:API request. The functions are extensions declared
 * inside an object, so callers need EvsaTraMapper in scope.
 */
package app.mapping

import app.util5.toInt
import bapi.response.entity.EvsaTraConfig
import com.privorio.sdk.internal.api.response.entity.EvsaTraConfigEntity
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import privorio.EvsaTraSetting

// ---------------------------------------------------------------
// Vehicle-to-Home mappers
// ---------------------------------------------------------------
object EvsaTraMapper {
    fun EvsaTraSetting.toConfig() =
        EvsaTraConfig(
            enabled = evsaTraEnabled.toInt(),
            installationMaxCurrent = installationMaxCurrent,
            safetyDischargeEnabled = safetyDischargeEnabled.toInt(),
        )


    /**
     * Only a flag exactly equal to 1 reads as true, so 2 gives false. A null safety flag is taken
     * as 0, which gives false.
     */
    fun EvsaTraConfig.toDomain() =
        EvsaTraSetting(
            evsaTraEnabled = enabled == 1,
            installationMaxCurrent = installationMaxCurrent,
            safetyDischargeEnabled = (safetyDischargeEnabled?:0) == 1 ,
        )


    /**
     * The resource type string is fixed, so every request built here goes out under that one type.
     */
    fun EvsaTraSetting.toRequest()
    : JsonApiRequest<EvsaTraConfigEntity> =
        JsonApiRequest(
            JsonApiRequestData(
                type       = "charger_power_infusion",
                attributes = EvsaTraConfigEntity
                    (
                    enabled = evsaTraEnabled,
                    installationMaxCurrent = installationMaxCurrent,
                    safetyDischargeEnabled = safetyDischargeEnabled,
            )
            )
        )



    fun EvsaTraConfigEntity.fromEntity() =
        EvsaTraSetting(
            evsaTraEnabled            = enabled,
            installationMaxCurrent = installationMaxCurrent,
            safetyDischargeEnabled = safetyDischargeEnabled,
        )
}
