/*
 * Serializable error response wrapping a JsonRpcError and a nullable JSON id, with jsonrpc set to
 * "2.0" unless given.
 */
package app.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.peltelix.sdk.JsonRpcErrorResponse")
data class JsonRpcErrorResponse(
    val jsonrpc: String = "2.0",
    val error: JsonRpcError,
    val id: JsonElement?
)
