package app.errors3

/**
 * Timeout failure wrapping a private DeviceError, so only its message is exposed.
 */
sealed class TimeoutError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(private val error: DeviceError) : TimeoutError(error.message)
}
