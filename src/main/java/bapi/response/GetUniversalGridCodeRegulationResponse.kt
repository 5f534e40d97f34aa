/*
 * Decodes a reply carrying a list of grid code regulation entities under the JSON key "regs".
 */
package bapi.response

import bapi.response.entity.UniversalGridCodeRegulationEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUniversalGridCodeRegulationResponse(
    @SerialName("regs")
    val regulations: List<UniversalGridCodeRegulationEntity>,
)
