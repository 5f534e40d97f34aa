/*
 * Settings errors; the only case wraps a DeviceError and reuses its message.
 */
package app.errors3

sealed class SettingsError(override val message: String): Exception(message) {

    data class Common(val error: DeviceError): SettingsError(error.message)
}
