/*
 * Account errors: a no-connection case with fixed text, and Other, which overrides message.
 */
package app.network.error2

sealed class AccountError(
    open val message: String
): NetworkError(message) {

    data object NoInternetConnection : AccountError(message = "There is no internet connection")
    data class Other(override val message: String): AccountError(message)

}
