package app.error3

/**
 * Errors for generic API requests
 */
sealed class ApiFailure(override val message: String) : Exception(message) {
    /**
     * Wraps a common API error
     */
    data class Common(val error: ApiError) : ApiFailure(error.message)
}
