/*
 * Session errors; the only case wraps a DeviceError and reuses its message.
 */
package app.errors3

sealed class SessionError2(override val message: String) : Exception(message) {

    data class Common(val error: DeviceError) : SessionError2(error.message)
}
