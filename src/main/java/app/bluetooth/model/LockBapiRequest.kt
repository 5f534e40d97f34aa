package app.bluetooth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Locks (1) or unlocks (0) the charger on behalf of the given user.
 */
@Serializable
internal data class LockBapiRequest(
  @SerialName("met") override val bapiName: String,
  @SerialName("par") override val payload: Int,
  @SerialName("uid") val userId: Long?,
  override val id: Int,
) : BaseBapiRequest()
