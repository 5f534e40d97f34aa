/*
 * Sealed upload errors: Generic wraps an ApiError and its message, UploadSessionsFailed has a
 * fixed one.
 */
package app.error3

sealed class UploadError(override val message: String) : Exception(message) {

    data class Generic(val error: ApiError) : UploadError(error.message)

    data object UploadSessionsFailed : UploadError("An error occurred in the upload sessions process")
}
