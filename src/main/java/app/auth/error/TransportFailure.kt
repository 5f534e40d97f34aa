/*
 * Transport failures: a fixed no-connection case plus Other carrying arbitrary text, both exposed
 * through MessageError's message.
 */
package app.auth.error

sealed class TransportFailure(override val message: String): MessageError(message) {
    data object NoInternetConnection : TransportFailure(message = "There is no internet connection")

    data class Other(override val message: String) : TransportFailure(message = message)
}
