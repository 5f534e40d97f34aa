/*
 * Wraps the device-level result CommonErrorMapper gives for a domain error in MeterError.Common.
 */
package app.errors

import app.error.ApiError
import app.errors3.MeterError

class DomainErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun map(error: ApiError): MeterError {
        return MeterError.Common(error = commonErrorMapper.mapDomainError(error))
    }
}
