/*
 * Models incoming JSON-RPC requests as one sealed type that is decoded polymorphically.
 */
package app.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
sealed class JsonRpcRequest {

    /**
     * Decoding picks this subclass when the discriminator value reads "oauth".
     */
    @Serializable
    @SerialName("oauth")
    data class OAuthRequest(val jsonrpc: String, val id: JsonElement, val params: OAuthParams) : JsonRpcRequest()

}
