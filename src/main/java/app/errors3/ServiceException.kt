/*
 * Service errors, whose one case wraps a DeviceError and exposes its message.
 */
package app.errors3

sealed class ServiceException(message: String): Exception(message) {
    data class Common(val error: DeviceError): ServiceException(error.message)
}
