/*
 * Network failures as a sealed hierarchy: a fixed no-connection case, plus Other for any message
 * text.
 */
package app.auth.error

sealed class NetworkFailure(override val message: String) : MessageError(message) {
    data object NoInternetConnection : NetworkFailure(message = "There is no internet connection")

    data class Other(override val message: String) : NetworkFailure(message = message)
}
