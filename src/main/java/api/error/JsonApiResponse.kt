package api.error

import app.jsonapi.JsonApiResponseData
import kotlinx.serialization.Serializable

/**
 * A JSON:API response body: the data on success, the errors otherwise.
 */
@Serializable
data class JsonApiResponse<T>(
    val data: JsonApiResponseData<T>? = null,
    val errors: List<Error> = emptyList(),
) {
    @Serializable
    data class Error(val status: String, val detail: String)
}
