/*
 * Wraps each SDK internal error as SharingError.Common around whatever
 * CommonMapper.mapInternalError returns for it.
 */
package app.errors

import app.error3.SharingError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ServiceErrorMapper(private val commonMapper: CommonMapper) {

    fun map(error: SdkInternalError): SharingError = SharingError.Common(commonMapper.mapInternalError(error))
}
