/*
 * Time zone errors: a wrapped DeviceError whose message is reused, an invalid value, or no zone
 * set.
 */
package app.errors3

sealed class TimeZoneError(override val message: String): java.lang.Exception(message) {

    data class Common(val error: DeviceError): TimeZoneError(error.message)

    data object InvalidTimeZoneValue: TimeZoneError("Invalid time zone value")

    data object TimeZoneNotSet: TimeZoneError("Time zone not set")
}
