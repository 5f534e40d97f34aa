/*
 * Wraps SDK-internal errors and availability-check errors in DeviceCommandException.Common, so
 * EvmeRo callers handle one exception type.
 */
package evmeRo

import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.DeviceCommandException
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

internal class RalroFenMapper(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper
) {
    fun mapCommonError(error: SdkInternalError): DeviceCommandException {
        // The internal error is mapped in one step by commonErrorMapper.
        return DeviceCommandException.Common(commonErrorMapper.mapInternalError(error))
    }

    fun mapAvailabilityError(error: CheckError): DeviceCommandException {
        // Uses two steps: availabilityErrorMapper turns the CheckError into a domain error, and
        // commonErrorMapper.mapDomainError converts that error.
        return DeviceCommandException.Common(availabilityErrorMapper.mapError(error).let {
            commonErrorMapper.mapDomainError(it)
        })
    }
}
