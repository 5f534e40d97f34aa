/*
 * Serializable response whose JSON keys reg, last and feats fill regulationId, last and a list
 * decoded element by element as CalnoRaFeatureEntity.
 */
package bapi.response

import bapi.response.entity.CalnoRaFeatureEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCalnoRaFeaturesResponse(
        @SerialName("reg") val regulationId: Int,
        @SerialName("last") val last: Int,
        @SerialName("feats") val calnoRaFeatureList: List<CalnoRaFeatureEntity>
) {
    companion object
}
