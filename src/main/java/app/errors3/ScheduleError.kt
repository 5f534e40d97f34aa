/*
 * Schedule errors; the only case wraps a DeviceError and reuses its message.
 */
package app.errors3

sealed class ScheduleError(override val message: String): java.lang.Exception(message) {

    data class Common(val error: DeviceError): ScheduleError(error.message)
}
