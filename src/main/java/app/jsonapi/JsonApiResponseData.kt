/*
 * Models one returned resource, where id is required and relationships defaults to null when
 * omitted.
 */
package app.jsonapi

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiResponseData<T>(
    val id: String,
    val type: String,
    val attributes: T,
    val relationships: Map<String, JsonApiResponseRelationship>? = null
)
