/*
 * Wraps a typed result; the id stays raw JSON, so it can be a number or a string.
 */
package app.json

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class JsonRpcResponse<T>(
    val jsonrpc: String = "2.0",
    val result: T,
    val id: JsonElement,
)
