/*
 * Sealed error whose one case wraps a DeviceError, taking its message.
 */
package app.error3

import app.errors3.DeviceError

sealed class JalraNiaError(override val message: String) : Exception(message) {
    data class Common(val error: DeviceError) : JalraNiaError(error.message)
}
