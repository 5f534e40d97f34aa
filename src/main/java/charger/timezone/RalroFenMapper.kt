/*
 * Converts SDK errors and availability-check errors into TimeZoneError values, always wrapping the
 * result in TimeZoneError.Common.
 */
package charger.timezone

import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.TimeZoneError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

internal class RalroFenMapper(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper
) {
    fun mapSdkError(error: SdkInternalError): TimeZoneError {
        return TimeZoneError.Common(commonErrorMapper.mapInternalError(error))
    }

    /**
     * Two steps: the availability mapper first turns the check error into a domain error, which
     * the common mapper then converts.
     */
    fun mapAvailabilityError(error: CheckError): TimeZoneError {
        val domainError = availabilityErrorMapper.mapError(error)

        return TimeZoneError.Common(commonErrorMapper.mapDomainError(domainError))
    }
}
