/*
 * Serializable JSON:API resource object: optional id, required type, generic attributes.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiRequestData<T>(
    private val id: String? = null,
    private val type: String,
    private val attributes: T
)
