/*
 * Carries a user id, a country code, a regulation number and two optional grid-code parameter sets
 * nested under their own keys.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GridCodeEntity(
  @SerialName("usid") val userId: Int,
  @SerialName("cty") val countryIso3: String,
  @SerialName("nor") val regulation: Int,
  @SerialName("UK_G99") val ukG99: GridCodeUkG99Entity?,
  @SerialName("DE_VDE_4015") val deVde4105: GridCodeDeVde4105Entity?,
)
