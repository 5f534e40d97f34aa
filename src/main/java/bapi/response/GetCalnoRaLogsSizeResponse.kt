/*
 * Decodes two required integers, first and last; decoding fails if either key is absent, since
 * neither has a default.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetCalnoRaLogsSizeResponse")
data class GetCalnoRaLogsSizeResponse(
  @SerialName("first")
  val first: Int,
  @SerialName("last")
  val last: Int
)
