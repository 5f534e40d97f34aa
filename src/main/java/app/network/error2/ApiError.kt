package app.network.error2

sealed class ApiError(
    private val message: String
): NetworkError(message) {

    data object ApiNoInternetConnection : ApiError(message = "There is no internet connection")
    /**
     * ApiOther exposes its message, while ApiNoInternetConnection keeps its fixed text private.
     */
    data class ApiOther(val message: String): ApiError(message)

}
