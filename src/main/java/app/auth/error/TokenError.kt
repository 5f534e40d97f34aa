/*
 * Sealed set of token errors, each with a fixed message. Expired and NotFound tell the user to log
 * in again, while Other carries arbitrary text supplied by the caller.
 */
package app.auth.error

sealed class TokenError(override val message: String) : MessageError(message) {
    data object NoInternetConnection : TokenError(message = "There is no internet connection")

    data object Unauthorized : TokenError(message = "Lacking valid authentication credentials for the target resource")

    data object Expired : TokenError(message = "Refresh token expired, user must log in again")

    data object NotFound : TokenError(message = "Token not found, user must log in again")

    data class Other(override val message: String) : TokenError(message = message)
}
