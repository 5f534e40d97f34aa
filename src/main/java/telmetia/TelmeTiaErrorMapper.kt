/*
 * Wraps any ApiError in BatteryLimitError.Common and leaves its classification to
 * CommonErrorMapper.
 */
package telmetia

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.BatteryLimitError

class TelmeTiaErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
) {

    fun mapError(
        error: ApiError,
    ): BatteryLimitError = BatteryLimitError.Common(commonErrorMapper.mapDomainError(error))
}
