/*
 * Converts an OCPP StateError into a domain error by handing the inner error of the Common case to
 * the network error mapper.
 */
package ocpp.setup

import app.error4.AppException as DomainError
import app.errors3.StateError
import ui.errormapping.NetworkErrorMapper

class OcppErrorMapper(
    private val commonDomainErrorMapper: NetworkErrorMapper
) {
    fun mapToDomainError(error: StateError): DomainError {
        return when (error) {
            is StateError.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
        }
    }
}
