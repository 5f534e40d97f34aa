/*
 * Decodes a regulation, read from the "reg" field, together with its parameter lists.
 */
package bapi.response

import bapi.response.entity.UniversalGridCodeRegulationEntity
import bapi.response.entity.GridCodeRegulationParamList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * regulation and params must be present, but last defaults to 1 when absent.
 */
@Serializable
data class GetUniversalGridCodeFeaturesResponse(
    @SerialName("reg")
    val regulation: UniversalGridCodeRegulationEntity,
    val params: List<GridCodeRegulationParamList>,
    val last: Int = 1
)
