/*
 * Builds connection errors by wrapping a device error in ConnectionError.Common, either directly
 * or after the shared mapper converts an SDK internal error.
 */
package app.error.mapping

import app.errors.CommonErrorMapper
import app.errors3.ConnectionError
import app.errors3.DeviceError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ConnectionErrorMapper(private val commonErrorMapper: CommonErrorMapper) {

    fun map(commonError: DeviceError): ConnectionError = ConnectionError.Common(commonError)

    fun mapError(error: SdkInternalError): ConnectionError = ConnectionError.Common(commonErrorMapper.mapInternalError(error))
}
