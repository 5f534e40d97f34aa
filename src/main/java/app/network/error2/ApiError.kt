package app.network.error2

sealed class ApiError(
    private val message: String
): NetworkError(message) {

    data object NoInternetConnection : ApiError(message = "There is no internet connection")
    /**
     * Other exposes its message, while NoInternetConnection keeps its fixed text private.
     */
    data class Other(val message: String): ApiError(message)

}
