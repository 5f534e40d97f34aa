/*
 * Command failure whose only case wraps a DeviceError and reuses its message.
 */
package app.errors3

sealed class CommandError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val commonError: DeviceError) : CommandError(commonError.message)
}
