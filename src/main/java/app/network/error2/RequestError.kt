/*
 * Request errors: fixed texts for no connection and an existing user, plus BadRequest and Other
 * with a caller message.
 */
package app.network.error2

sealed class RequestError(
    open val message: String
): NetworkError(message) {

    data object NoInternetConnection : RequestError(message = "There is no internet connection")
    data object DuplicatedUser : RequestError(message = "The given user already exists")
    /**
     * BadRequest("missing id") has the message "Bad request: missing id".
     */
    data class BadRequest(private val detail: String) : RequestError("Bad request: $detail")
    data class Other(override val message: String): RequestError(message)

}
