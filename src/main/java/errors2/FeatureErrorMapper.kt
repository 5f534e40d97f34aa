/*
 * Wraps device errors, and SDK internal errors after CommonErrorMapper.mapInternalError, in
 * ValidationError.Common, so callers handle one ValidationError type for both sources.
 */
package errors2

import app.errors.CommonErrorMapper
import app.errors3.ValidationError
import app.errors3.DeviceError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class FeatureErrorMapper(private val commonErrorMapper: CommonErrorMapper) {

    fun map(commonError: DeviceError): ValidationError {
        return ValidationError.Common(commonError)
    }

    fun mapSdkError(error: SdkInternalError): ValidationError {
        return ValidationError.Common(commonErrorMapper.mapInternalError(error))
    }
}
