/*
 * Device command errors, whose one case wraps a DeviceError, taking its message.
 */
package app.errors3

sealed class DeviceCommandException(message: String) : Exception(message) {
    data class Common(val error: DeviceError) : DeviceCommandException(error.message)
}
