package app.error3

/**
 * Message is nullable here and is passed to Exception unchanged.
 */
sealed class ConnectivityError(override val message: String?) : Exception(message) {
    /**
     * Generic connectivity error with a message description
     */
    data class Generic(override val message: String?) : ConnectivityError(message)

    /**
     * There is not an active connection to the Internet
     */
    data object InternetConnectionNotAvailable : ConnectivityError("There is not internet access")
}
