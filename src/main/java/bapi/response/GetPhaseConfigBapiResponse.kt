/*
 * Decodes the wire key "type" into phaseId, which fulfils the phaseId property required by
 * ChargerSettingsDto.
 */
package bapi.response

import solvelia.SolveLiaDto as ChargerSettingsDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPhaseConfigBapiResponse(
    @SerialName("type")
    override val phaseId: Int,
): ChargerSettingsDto
