package app.timezone

import app.error4.AppException as PrivorioException

/**
 * An error that's specific to time zone processing.
 */
sealed class TimeZoneError(message: String) : PrivorioException.MessageException(message) {
    /** Time zone has not been set. */
    data object TimeZoneNotSet : TimeZoneError("Time zone not set")

    /** Time zone value is not a valid one. */
    data object InvalidTimeZoneValue : TimeZoneError("Invalid time zone value")
}
