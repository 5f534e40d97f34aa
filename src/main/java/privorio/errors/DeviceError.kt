/*
 * Wraps a shared CommonError as a device failure, reusing its message.
 */
package privorio.errors

sealed class DeviceError(override val message: String) : Exception(message) {
    data class Common(val error: CommonError) : DeviceError(error.message)
}
