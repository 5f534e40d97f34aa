/*
 * Converts device errors and SDK internal errors into SessionError2.Common. Device errors are
 * wrapped directly, while internal errors first go through the common error mapper.
 */
package errors

import app.errors.CommonErrorMapper
import app.errors3.DeviceError
import app.errors3.SessionError2
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class ErrorResultMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun fromError(error: DeviceError): SessionError2 = SessionError2.Common(error)

    fun fromInternalError(error: SdkInternalError): SessionError2 =
        SessionError2.Common(commonErrorMapper.mapInternalError(error))
}
