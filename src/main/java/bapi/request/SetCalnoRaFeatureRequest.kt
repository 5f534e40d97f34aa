/*
 * Serializable payload naming a feature under a regulation id, with the last and user id integers
 * and a list of parameter entities, each under a short key.
 */
package bapi.request

import app.bapi.request.CalnoRaFeatureParamEntity as ParameterEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetCalnoRaFeatureRequest (
    @SerialName("reg") val regulationId: Int,
    @SerialName("last") val last : Int,
    @SerialName("usid") val userId : Int,
    @SerialName("feat") val feature : String,
    @SerialName("pm") val parameters : List<ParameterEntity>
)
