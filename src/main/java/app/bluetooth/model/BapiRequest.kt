/*
 * Describes a generic serializable request with a name under met and an optional payload under
 * par. The id defaults to 0, and @EncodeDefault makes it appear in the output even at that default
 * value.
 */
package app.bluetooth.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.common.manager.bluetooth.model.BapiRequest")
internal class BapiRequest<T>(
  @SerialName("met") override val bapiName: String,
  @SerialName("par") override val payload: T?,
  @EncodeDefault override val id: Int = 0,
) : BaseBapiRequest() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Type arguments are erased at runtime, so requests with different T are equal whenever their
    // name, payload and id match.
    if (other !is BapiRequest<*>) return false
    val request = other
    if (bapiName != request.bapiName) return false
    if (payload != request.payload) return false
    return id == request.id
  }

  /**
   * A null payload counts as 0 in the hash.
   */
  override fun hashCode(): Int = (bapiName.hashCode() * 31 + (payload?.hashCode() ?: 0)) * 31 + id.hashCode()

  override fun toString(): String = "BapiRequest(bapiName=$bapiName, payload=$payload, id=$id)"
}
