package app.bluetooth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks for the IP mode of one network interface; the interface goes in its own field and the
 * parameter stays null.
 */
@Serializable
internal data class GetIpBapiRequest(
  @SerialName("met") override val bapiName: String,
  @SerialName("par") override val payload: Int?,
  @SerialName("type") val interfaceType: String,
  override val id: Int,
) : BaseBapiRequest()
