/*
 * Turns firmware errors into app exceptions by unwrapping the common error and handing it to the
 * network error mapper.
 */
package app.errormapping

import app.errors3.FirmwareError
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(
    private val commonExceptionMapper: NetworkErrorMapper
) {

    fun mapError(error: app.errors3.FirmwareError): app.error4.AppException =
        when (error) {
            is FirmwareError.Common -> commonExceptionMapper.mapNetworkError(error.error)
        }
}
