package app.network.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an API error response containing a list of errors.
 *
 * The structure is:
 * ```json
 * {
 *   "errors": [
 *     { "code": "VALIDATION_ERROR", "detail": "Invalid input data" },
 *     { "code": null, "detail": "Something else" }
 *   ]
 * }
 * ```
 *
 * Example:
 * ```kotlin
 * val errorBody = ApiErrorBody(
 *     listOf(
 *         ApiInternalError(code = "404", detail = "Not Found"),
 *         ApiInternalError(code = null, detail = "Unknown issue")
 *     )
 * )
 * println(errorBody.getFirstErrorCode()) // Output: "404"
 * println(errorBody.getFirstErrorDetail()) // Output: "Not Found"
 * ```
 *
 * @property errors List of individual API error details.
 */
@Serializable
@SerialName("com.privorio.core.network.models.ApiErrorBody")
data class ApiErrorBody(
    val errors: List<ApiInternalError> = emptyList()
) {
    /**
     * Retrieves the error code of the first error in the list, if available.
     *
     * @return The error code as a string, or an empty string if no error exists or if the code is null.
     */
    fun getFirstErrorCode() = errors.firstOrNull()?.code.orEmpty()

    /**
     * Retrieves the error detail of the first error in the list, if available.
     *
     * @return The error detail as a string, or an empty string if no error exists.
     */
    fun getFirstErrorDetail() = errors.firstOrNull()?.detail.orEmpty()
}
