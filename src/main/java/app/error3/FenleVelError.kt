/*
 * Sealed error whose one case wraps an ApiError, copying its message text.
 */
package app.error3

sealed class FenleVelError(override val message: String) : Exception(message) {
    data class Common(val error: ApiError) : FenleVelError(error.message)
}
