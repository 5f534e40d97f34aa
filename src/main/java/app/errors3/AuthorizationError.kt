/*
 * Authorization failure whose only case wraps a DeviceError, reusing its message.
 */
package app.errors3

sealed class AuthorizationError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val error: DeviceError) : AuthorizationError(error.message)
}
