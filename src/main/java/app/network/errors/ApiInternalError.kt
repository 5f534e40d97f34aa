package app.network.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an individual API error.
 *
 * The structure is:
 * ```json
 * {
 *   "code": "123",
 *   "detail": "This is the error description"
 * }
 * ```
 *
 * Example:
 * ```kotlin
 * val error = ApiInternalError(code = "123", detail = "This is the error description")
 * println(error.code)   // Output: "123"
 * println(error.detail) // Output: "This is the error description"
 * ```
 *
 * @property code The error code returned by the API, if available. It is optional.
 * @property detail A detailed description of the error.
 */
@Serializable
@SerialName("com.privorio.core.network.models.ApiInternalError")
data class ApiInternalError(
    val code: String? = null,
    val detail: String
)
