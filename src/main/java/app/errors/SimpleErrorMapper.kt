/*
 * Wraps the ApiError that CommonMapper derives from an SDK internal error in ApiFailure.Common,
 * with no error-specific cases.
 */
package app.errors

import app.error3.ApiFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class SimpleErrorMapper(
    private val commonMapper: CommonMapper
) {
    fun map(
        error: SdkInternalError
    ): ApiFailure {
        return ApiFailure.Common(
            error = commonMapper.mapInternalError(
                error = error
            )
        )
    }
}
