/*
 * Decodes a payload whose "user_locking" field becomes the integer bridaTro.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBridaTroResponse(
    @SerialName("user_locking") val bridaTro: Int
)
