/*
 * Models API failures as a sealed hierarchy: HTTP errors with a status code, a no-connection
 * singleton, and unknown errors with a message. The is* flags compare the code with the companion
 * constants and are false for every non-HTTP case.
 */
package api.error

sealed class ApiException(override val message: String) : Exception(message) {
    val isUnauthorized: Boolean get() = (this as? HttpException)?.code == UNAUTHORIZED
    val isForbidden: Boolean get() = (this as? HttpException)?.code == FORBIDDEN
    val isConflict: Boolean get() = (this as? HttpException)?.code == CONFLICT
    val isBadRequest: Boolean get() = (this as? HttpException)?.code == BAD_REQUEST

    companion object {
        const val UNAUTHORIZED = 401
        const val FORBIDDEN = 403
        const val CONFLICT = 409
        const val BAD_REQUEST = 400
    }

    data class HttpException(
        val code: Int,
        override val message: String,
    ) : ApiException(message)

    data object NoInternetException : ApiException("There is no internet connection")
    data class UnknownException(override val message: String) : ApiException(message)
}
