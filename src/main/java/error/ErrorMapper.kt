/*
 * Converts meter errors to AppException; its only case, Common, hands the wrapped network error to
 * NetworkErrorMapper.
 */
package error

import app.error4.AppException
import app.errors3.MeterError
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(
    private val featureCommonExceptionMapper: NetworkErrorMapper,
) {
    fun mapError(error: MeterError): AppException =
        when (error) {
            is MeterError.Common -> featureCommonExceptionMapper.mapNetworkError(error.error)
        }
}
