package app.error

/**
 * An error from the cloud API or the charger SDK. message defaults to description; cause may be set
 * later to chain errors.
 */
open class ApiError(
    val code: Int = -1,
    val description: String = "",
    cause: ApiError? = null,
    val payload: Map<String, Any>? = null,
    override val message: String = description,
) : Exception(message) {
    private var causeError: ApiError? = cause
    override val cause: ApiError? get() = causeError

    fun setCause(cause: ApiError) {
        causeError = cause
    }
}
