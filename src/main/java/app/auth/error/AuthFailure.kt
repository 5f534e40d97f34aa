/*
 * Sealed set of authentication failures, each passing a fixed user-facing message up to
 * MessageError.
 */
package app.auth.error

sealed class AuthFailure(private val failureMessage: String) : MessageError(failureMessage) {
    data object NoInternetConnection : AuthFailure(failureMessage = "There is no internet connection")

    data object EmailNotConfirmed : AuthFailure(failureMessage = "Email is not confirmed")

    data object Unauthorized : AuthFailure(failureMessage = "Lacking valid authentication credentials for the target resource")

    /**
     * Other overrides message directly and also forwards it, so both hold the same text.
     */
    data class Other(override val message: String) : AuthFailure(failureMessage = message)
}
