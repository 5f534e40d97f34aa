package app.error3

/**
 * Errors on the server side.
 */
sealed class ApiError(override val message: String) : Exception(message) {

    /**
     * Generic API error. This is for any unhandled error code.
     */
    data class Generic(val code: Int, override val message: String) : ApiError(message)

    /**
     * There is not an active connection to the Internet
     */
    data object InternetConnectionNotAvailable : ApiError("There is not internet access")

    /**
     * Token expired in server side
     */
    data object TokenExpired : ApiError("Token expired")
}
