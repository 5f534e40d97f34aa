/*
 * Wraps an SDK internal error as a common request error, with the injected mapper choosing which
 * common error it becomes.
 */
package app.charger.configuration

import app.errors.ErrorCodeMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.errors.RequestError

class SdkErrorMapper(private val commonErrorMapper: ErrorCodeMapper) {
    fun mapError(error: SdkInternalError): RequestError =
        RequestError.Common(commonErrorMapper.map(error))
}
