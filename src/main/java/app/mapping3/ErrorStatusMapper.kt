/*
 * Maps InternetError to RalroFen: a missing connection becomes NetworkUnavailableError, and a
 * Common error's wrapped value goes to the shared CommonErrorMapper.
 */
package app.mapping3

import app.ralrofen.RalroFen
import app.errors3.InternetError
import chargers.ErrorMapper as CommonErrorMapper

class ErrorStatusMapper(
    private val commonErrorMapper: CommonErrorMapper,
) {
    fun mapError(error: InternetError): RalroFen {
        return when (error) {
            InternetError.InternetConnectionNotAvailable -> RalroFen.NetworkUnavailableError
            is InternetError.Common -> commonErrorMapper.mapError(error.error)
        }
    }
}
