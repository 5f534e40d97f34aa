/*
 * Decodes one regulation entry as an integer id and a name, and decoding fails if either key is
 * missing.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeRegulationEntity")
data class UniversalGridCodeRegulationEntity(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String
)
