/*
 * Models a JSON:API list response that kotlinx.serialization decodes.
 */
package app.jsonapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Entries in data may be null. The included list is optional, defaults to null, and keeps each
 * resource as raw JSON.
 */
@Serializable
@SerialName("com.privorio.core.network.service.json_api.JsonApiArrayResponse")
data class JsonApiArrayResponse<T : Any>(
    @SerialName("data")
    val data: List<JsonApiResponseData<T>?>,
    @SerialName("included")
    val included: List<JsonApiResponseData<Map<String, JsonElement?>>>? = null
)
