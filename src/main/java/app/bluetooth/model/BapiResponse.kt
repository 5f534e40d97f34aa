/*
 * Describes a decoded reply in which the answer sits under key r, next to an id and an optional
 * error. Every property has a default, so a missing key decodes to null or 0 instead of failing.
 * Error carries a required code, an optional message and an optional subcode.
 */
package app.bluetooth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.privorio.sdk.internal.common.manager.bluetooth.model.BapiResponse")
internal class BapiResponse<T : Any>(
  @SerialName("r") val data: T? = null,
  val id: Int = 0,
  val error: Error? = null,
) {

  /** The answer under the name some readers use; a stored copy, so null checks smart-cast it. */
  @Transient val result: T? = data

  /**
   * Equality covers data, id and error. The transient result is left out, because it is only a
   * copy of data.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BapiResponse<*>) return false
    val response = other
    if (data != response.data) return false
    if (id != response.id) return false
    return error == response.error
  }

  /**
   * Null data or a null error adds 0 to the hash, which uses the same factor of 31 as the request
   * classes.
   */
  override fun hashCode(): Int =
    ((data?.hashCode() ?: 0) * 31 + id.hashCode()) * 31 + (error?.hashCode() ?: 0)

  override fun toString(): String = "BapiResponse(data=$data, id=$id, error=$error)"

  /**
   * code has no default, so an error object without a code fails to decode. subCode is read from
   * the key subcode.
   */
  @Serializable
  @SerialName("com.privorio.sdk.internal.common.manager.bluetooth.model.BapiResponse.Error")
  class Error(val code: Int, val message: String? = null, @SerialName("subcode") val subCode: Int? = null) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false
      val error = other
      if (code != error.code) return false
      if (message != error.message) return false
      return subCode == error.subCode
    }

    /**
     * A null message or subCode contributes 0, so Error(1) and Error(1, null, null) hash alike.
     */
    override fun hashCode(): Int =
      (code.hashCode() * 31 + (message?.hashCode() ?: 0)) * 31 + (subCode?.hashCode() ?: 0)

    override fun toString(): String = "Error(code=$code, message=$message, subCode=$subCode)"
  }
}
