/*
 * Turns timezone domain errors into app exceptions: two specific cases map one-to-one, and wrapped
 * common errors go to the network error mapper.
 */
package app.mapping4

import app.error4.AppException as PrivorioException
import app.errors3.TimeZoneError
import app.timezone.TimeZoneError as TimeZoneException
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(
    private val commonExceptionMapper: NetworkErrorMapper,
) {

    /**
     * The when has no else branch, so every new TimeZoneError subtype needs a branch here.
     */
    fun map(error: TimeZoneError): PrivorioException {
        return when (error) {
            TimeZoneError.InvalidTimeZoneValue -> TimeZoneException.InvalidTimeZoneValue
            TimeZoneError.TimeZoneNotSet -> TimeZoneException.TimeZoneNotSet
            is TimeZoneError.Common -> commonExceptionMapper.mapNetworkError(error.error)
        }
    }
}
