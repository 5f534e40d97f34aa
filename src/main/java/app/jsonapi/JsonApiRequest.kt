/*
 * Wraps one request payload in a JSON:API envelope for serialization.
 */
package app.jsonapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Kotlin property request is written under the JSON key data.
 */
@Serializable
@SerialName("com.privorio.core.network.service.json_api.JsonApiRequest")
data class JsonApiRequest<T : Any>(
    @SerialName("data")
    val request: JsonApiRequestData<T>
)
