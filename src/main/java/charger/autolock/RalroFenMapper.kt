/*
 * Turns API errors into ScheduleError values by running them through the shared common mapper.
 */
package charger.autolock

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.ScheduleError

/**
 * Mapper de ApiError a ScheduleError.
 */
internal class RalroFenMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun mapError(error: ApiError): ScheduleError {
        return ScheduleError.Common(commonErrorMapper.mapDomainError(error))
    }
}
