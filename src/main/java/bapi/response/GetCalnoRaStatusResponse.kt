/*
 * Decodes a status reply where st arrives as an integer rather than a boolean; regid and regn
 * become null when absent.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetCalnoRaStatusResponse")
data class GetCalnoRaStatusResponse(
  @SerialName("st")
  val enabled: Int,
  @SerialName("regid")
  val regulationId: Int? = null,
  @SerialName("regn")
  val regulationName: String? = null
)
