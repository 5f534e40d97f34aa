/*
 * Converts an SDK error through CommonMapper.mapInternalError and wraps the resulting ApiError in
 * FenleVelError.Common.
 */
package app.errors

import app.error3.FenleVelError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ErrorWrapperMapper(
    private val commonMapper: CommonMapper
) {
    fun map(error: SdkInternalError): FenleVelError {
        return FenleVelError.Common(
            error = commonMapper.mapInternalError(error = error)
        )
    }
}
