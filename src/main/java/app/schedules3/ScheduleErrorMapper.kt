/*
 * Turns SDK internal errors into diagnostics errors by running each through the common error
 * mapper.
 */
package app.schedules3

import app.errors.CommonErrorMapper
import app.errors3.DiagnosticsError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

class ScheduleErrorMapper(private val commonErrorMapper: CommonErrorMapper, private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper) {

    /**
     * Every input, whatever its kind, comes out as DiagnosticsError.Common; no other variant is
     * produced.
     */
    fun mapError(error: SdkInternalError): DiagnosticsError =
        DiagnosticsError.Common(commonErrorMapper.mapInternalError(error))

}
