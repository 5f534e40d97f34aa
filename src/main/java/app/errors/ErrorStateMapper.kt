/*
 * Wraps an SDK error, converted to ApiError by CommonMapper, in SharingError.Common.
 */
package app.errors

import app.error3.SharingError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ErrorStateMapper(
    private val commonMapper: CommonMapper
) {
    fun map(error: SdkInternalError): SharingError {
        return SharingError.Common(error = commonMapper.mapInternalError(error))
    }
}
