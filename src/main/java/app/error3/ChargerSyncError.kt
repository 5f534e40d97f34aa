/*
 * Sealed error whose one case wraps an ApiError, reusing its message.
 */
package app.error3

sealed class ChargerSyncError(override val message: String) : Exception(message) {

    data class Common(val error: ApiError) : ChargerSyncError(error.message)
}
