/*
 * Serializable error record carrying an integer code and a message string.
 */
package app.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.peltelix.sdk.JsonRpcError")
data class JsonRpcError(val code: Int, val message: String)
