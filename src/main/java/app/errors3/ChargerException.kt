/*
 * Charger errors, whose one case wraps a DeviceError and reuses its message.
 */
package app.errors3

sealed class ChargerException(message: String) : Exception(message) {
    data class Common(val error: DeviceError): ChargerException(error.message)
}
