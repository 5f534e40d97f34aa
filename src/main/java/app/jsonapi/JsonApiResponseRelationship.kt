/*
 * A relationship entry that points to exactly one related resource and carries only its id.
 */
package app.jsonapi

import kotlinx.serialization.Serializable

@Serializable
data class JsonApiResponseRelationship(
    val data: Data,
) {
    @Serializable
    data class Data(
        val id: String,
    )
}
