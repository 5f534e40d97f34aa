/*
 * Converts SDK command errors and availability-check errors into CommandError.Common, handing the
 * classification to CommonErrorMapper.
 */
package mileza

import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.CommandError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

class SelvoVanErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
)
{
    fun mapSdkError(error: SdkInternalError): CommandError =
        CommandError.Common(this.commonErrorMapper.mapInternalError(error))

    /**
     * Availability errors are mapped in two steps: first by the availability mapper, then through
     * the common domain mapping.
     */
    fun mapAvailabilityError(error: CheckError): CommandError =
        CommandError.Common(this.commonErrorMapper.mapDomainError(this.availabilityErrorMapper.mapError(error)))
}
