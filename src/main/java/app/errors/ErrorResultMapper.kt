/*
 * Builds FirmwareError.Common from either an already mapped DeviceError, wrapped as is, or an SDK
 * error first converted through CommonErrorMapper.mapInternalError.
 */
package app.errors

import app.errors3.DeviceError
import app.errors3.FirmwareError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ErrorResultMapper(
    private val commonErrorMapper: CommonErrorMapper
) {

    fun map(error: DeviceError): FirmwareError {
        return FirmwareError.Common(error = error)
    }

    fun map(error: SdkInternalError): FirmwareError {
        val commonError = commonErrorMapper.mapInternalError(error = error)
        return FirmwareError.Common(error = commonError)
    }
}
