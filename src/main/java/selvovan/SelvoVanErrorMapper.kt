/*
 * Converts a CommandError into an AppException by handing the Common case's wrapped common error
 * to the network error mapper.
 */
package selvovan

import app.error4.AppException
import app.errors3.CommandError
import ui.errormapping.NetworkErrorMapper

class SelvoVanErrorMapper(private val commonDomainErrorMapper: NetworkErrorMapper) {
    fun map(error: CommandError): AppException = when (error) {
        is CommandError.Common -> commonDomainErrorMapper.mapNetworkError(error.commonError)
    }
}
