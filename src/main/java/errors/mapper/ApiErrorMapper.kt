/*
 * Converts an API failure into an app exception; Common is the only case handled, and its inner
 * error goes to the shared mapper.
 */
package errors.mapper

import app.error3.ApiFailure
import app.error4.AppException
import ui.errormapping.ApiErrorMapper as ZbErrorMapper

class ApiErrorMapper(private val commonErrorMapper: ZbErrorMapper) {

    fun mapError(error: ApiFailure): AppException {
        return when (error) {
            is ApiFailure.Common -> commonErrorMapper.mapApiError(error.error)
        }
    }
}
