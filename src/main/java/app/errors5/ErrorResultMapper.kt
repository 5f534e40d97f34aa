/*
 * Wraps errors into ChargerException.Common. Domain ApiError values and SDK internal errors each
 * go through their own CommonErrorMapper method, and the mapped result becomes the exception's
 * error.
 */
package app.errors5

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.ChargerException
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ErrorResultMapper(private val commonErrorMapper: CommonErrorMapper) {
    fun mapError(error: ApiError): ChargerException {
        return ChargerException.Common(
            error = commonErrorMapper.mapDomainError(error)
        )
    }

    fun mapInternalError(error: SdkInternalError): ChargerException {
        return ChargerException.Common(
            error = commonErrorMapper.mapInternalError(error)
        )
    }
}
