/*
 * Serializable JSON:API request envelope wrapping one optional data object.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiRequest<T>(
    private val data: JsonApiRequestData<T>? = null
)
