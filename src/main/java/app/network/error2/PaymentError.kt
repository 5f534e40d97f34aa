/*
 * Payment errors: a no-connection case with fixed text, and Other carrying a caller-supplied
 * message.
 */
package app.network.error2

sealed class PaymentError(
    private val message: String
): NetworkError(message) {

    data object NoInternetConnection : PaymentError(message = "There is no internet connection")
    data class Other(val message: String): PaymentError(message)

}
