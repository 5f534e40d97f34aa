/*
 * Converts session errors into app exceptions; common errors hand their wrapped error to the
 * network error mapper.
 */
package errors3

import app.error4.AppException
import app.errors3.SessionError
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(
    private val commonExceptionMapper: NetworkErrorMapper,
) {
    fun map(error: SessionError): AppException {
        return when (error) {
            is SessionError.Common -> commonExceptionMapper.mapNetworkError(error.error)
        }
    }
}
