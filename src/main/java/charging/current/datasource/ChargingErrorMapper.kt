/*
 * Converts an AuthorizationError into a DomainException; the only branch, Common, hands its
 * wrapped error to the injected NetworkErrorMapper.
 */
package charging.current.datasource

import app.error4.AppException as DomainException
import app.errors3.AuthorizationError
import ui.errormapping.NetworkErrorMapper

class ChargingErrorMapper(
    private val commonDomainErrorMapper: NetworkErrorMapper
) {
    fun mapError(error: AuthorizationError): DomainException =
        when (error) {
            is AuthorizationError.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
        }
}
