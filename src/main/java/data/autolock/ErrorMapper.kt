/*
 * Turns a ScheduleError into the domain exception type by handing its wrapped error to
 * NetworkErrorMapper.
 */
package data.autolock

import app.error4.AppException as DomainException
import app.errors3.ScheduleError
import ui.errormapping.NetworkErrorMapper

class ErrorMapper(private val commonDomainErrorMapper: NetworkErrorMapper) {

    fun map(error: ScheduleError): DomainException {
        // With no else branch, Common must be the only case the compiler sees; another
        // ScheduleError subtype would need its own branch.
        return when (error) {
            is ScheduleError.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
        }
    }
}
