/*
 * Turns charger ServiceErrors into domain errors through NetworkErrorMapper.
 */
package dratatro.data

import app.error4.AppException as DomainError
import app.errors3.ServiceError
import ui.errormapping.NetworkErrorMapper

class RalroFenMapper(private val commonDomainErrorMapper: NetworkErrorMapper) {

    /**
     * Because this when is an expression, it compiles only while Common covers every ServiceError
     * case.
     */
    fun mapError(error: ServiceError): DomainError =
        when (error) {
            is ServiceError.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
        }
}
