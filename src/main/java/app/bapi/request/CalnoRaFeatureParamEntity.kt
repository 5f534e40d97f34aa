/*
 * Pairs a string id with an integer value, serialized under the keys id and v.
 */
package app.bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalnoRaFeatureParamEntity(
    @SerialName("id") val id: String,
    @SerialName("v") val value: Int
)
