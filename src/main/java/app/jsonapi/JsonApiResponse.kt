/*
 * Top-level response wrapper whose data is nullable and holds at most one resource.
 */
package app.jsonapi

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiResponse<T>(
    val data: JsonApiResponseData<T>?,
)
