/*
 * Describes a serializable request that carries a name, an integer payload, a charger type and an
 * id, with the first three written under the short keys met, par and chg_m. The class-level serial
 * name is the type tag that polymorphic encoding writes for it.
 */
package app.bluetooth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.common.manager.bluetooth.model.AutoLockBapiRequest")
internal class AutoLockBapiRequest(
  @SerialName("met") override val bapiName: String,
  @SerialName("par") override val payload: Int,
  @SerialName("chg_m") val chargerType: Int,
  override val id: Int,
) : BaseBapiRequest() {

  /**
   * Two requests are equal only when all four fields match, with bapiName compared by string
   * content.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AutoLockBapiRequest) return false
    val request = other
    if (bapiName != request.bapiName) return false
    if (payload != request.payload) return false
    if (chargerType != request.chargerType) return false
    return id == request.id
  }

  /**
   * The hash folds the fields with a factor of 31, in declaration order. It expands to
   * 29791·hash(bapiName) + 961·payload + 31·chargerType + id, and Int overflow wraps around.
   */
  override fun hashCode(): Int =
    ((bapiName.hashCode() * 31 + payload.hashCode()) * 31 + chargerType.hashCode()) * 31 + id.hashCode()

  override fun toString(): String = "AutoLockBapiRequest(bapiName=$bapiName, payload=$payload, chargerType=$chargerType, id=$id)"
}
