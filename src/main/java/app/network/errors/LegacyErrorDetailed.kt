package app.network.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents additional details of a legacy API error.
 *
 * The structure is:
 * ```json
 * {
 *   "code": 409,
 *   "msg": "Device has not been detected"
 * }
 * ```
 *
 * Example:
 * ```kotlin
 * val errorDetailed = LegacyErrorDetailed(code = 409, detail = "Device has not been detected")
 * ```
 *
 * @property code The numerical error code from the legacy API.
 * @property detail A human-readable message explaining the error, serialized as `msg`.
 */
@Serializable
@SerialName("com.privorio.core.network.models.LegacyErrorDetailed")
data class LegacyErrorDetailed(
    val code: Int,
    @SerialName("msg")
    val detail: String
) {
    /**
     * Converts a [LegacyErrorDetailed] instance to an [ApiErrorBody] instance.
     *
     * This function transforms the legacy error details into a structured format
     * compatible with the standardized API error model.
     *
     * Example:
     * ```kotlin
     * val legacyError = LegacyErrorDetailed(code = 409, detail = "This account already exist.")
     * val apiError: ApiErrorBody = legacyError.toApiErrorBody()
     * println(apiError)
     * // Output:
     * // ApiErrorBody(errors=[ApiInternalError(code=409, detail=This account already exist.)])
     * ```
     *
     * @return An [ApiErrorBody] instance containing the converted error details.
     */
    fun toApiErrorBody(): ApiErrorBody = ApiErrorBody(
        listOf(
            ApiInternalError(
                code = this.code.toString(),
                detail = this.detail
            )
        )
    )
}
