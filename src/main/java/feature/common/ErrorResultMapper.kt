/*
 * Wraps an API error in a common RequestError after CommonErrorMapper converts it to its domain
 * form.
 */
package feature.common

import app.errors.CommonErrorMapper
import app.errors3.RequestError
import app.error.ApiError

class ErrorResultMapper(private val commonErrorMapper: CommonErrorMapper) {
    fun mapError(error: ApiError): RequestError {
        return RequestError.Common(commonErrorMapper.mapDomainError(error))
    }
}
