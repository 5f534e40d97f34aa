/*
 * Converts an SDK error through CommonMapper.mapInternalError and wraps the resulting ApiError in
 * ChargerSyncError.Common.
 */
package app.errors

import app.error3.ChargerSyncError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ErrorStateWrapperMapper(
    private val commonMapper: CommonMapper
) {

    fun map(error: SdkInternalError): ChargerSyncError {
        return ChargerSyncError.Common(
            error = commonMapper.mapInternalError(error = error)
        )
    }
}
