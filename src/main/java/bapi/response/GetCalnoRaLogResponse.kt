/*
 * Holds one decoded log entry, mapping the short JSON keys usr, mail and time onto readable
 * property names.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetCalnoRaLogResponse")
data class GetCalnoRaLogResponse(
  @SerialName("id")
  val id: Int,
  @SerialName("usr")
  val userName: String,
  @SerialName("mail")
  val userEmail: String,
  @SerialName("time")
  val time: Long
)
