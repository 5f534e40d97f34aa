/*
 * Its one case keeps its DeviceError private, so callers see only the message.
 */
package app.errors3

sealed class ErrorResultException(message: String): Exception(message) {
    data class Common(private val error: DeviceError): ErrorResultException(error.message)
}
