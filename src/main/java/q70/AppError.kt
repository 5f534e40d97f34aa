package q70

/**
 * Errors the feature screens show or track. Message is nullable and is passed to Exception unchanged.
 */
sealed class AppError(override val message: String? = null) : Exception(message) {
    data object ConnectivityError : AppError()
    data class Generic(override val message: String?) : AppError(message)
    data class Unknown(override val message: String? = null) : AppError(message)
    data class ValidationError(override val message: String) : AppError(message)
    data class ApiError(val details: String?) : AppError(details)

    sealed class VelteLioError : AppError() {
        data object UnexpectedStatus : VelteLioError()
    }
}
