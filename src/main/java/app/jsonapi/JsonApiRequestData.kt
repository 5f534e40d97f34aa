/*
 * Models one outgoing resource: an optional id, a required type and attributes of type T.
 */
package app.jsonapi

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiRequestData<T>(
    val id: String? = null,
    val type: String,
    val attributes: T,
)
