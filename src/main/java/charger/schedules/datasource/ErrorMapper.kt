/*
 * Converts a DiagnosticsError into the domain exception type by passing the wrapped Common error
 * to the network error mapper.
 */
package charger.schedules.datasource

import app.errors3.DiagnosticsError
import app.error4.AppException as DomainException
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(private val commonExceptionMapper: NetworkErrorMapper) {

    fun mapError(error: DiagnosticsError): DomainException {
        return when (error) {
            is DiagnosticsError.Common -> commonExceptionMapper.mapNetworkError(error.error)
        }
    }
}
