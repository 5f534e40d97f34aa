/*
 * Converts reservation errors from restore calls into app exceptions by handing the common error
 * they wrap to the shared network error mapper.
 */
package app.restore

import app.errors3.ReservationError
import ui.errormapping.NetworkErrorMapper

class RestoreErrorMapper(
    private val featureCommonExceptionMapper: NetworkErrorMapper
) {

    fun mapError(restoreError: app.errors3.ReservationError): app.error4.AppException =
        when (restoreError) {
            is ReservationError.Common -> featureCommonExceptionMapper.mapNetworkError(restoreError.error)
        }
}
